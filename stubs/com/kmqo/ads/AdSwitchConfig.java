// Stand-in for the ad SDK's remote switch (off unless set).
package com.kmqo.ads;

public final class AdSwitchConfig {
    private static final AdSwitchConfig INSTANCE = new AdSwitchConfig();

    public boolean enabled;

    public static AdSwitchConfig getInstance() {
        return INSTANCE;
    }
}
