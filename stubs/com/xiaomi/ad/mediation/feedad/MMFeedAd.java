// Stand-in for the mediation SDK's feed ad: made with its values; nativeView is the
// network's own rendered view, when it has one.
package com.xiaomi.ad.mediation.feedad;

import android.view.View;

public class MMFeedAd {
    private final String title;
    private final String dspName;
    private final int weight;
    private final int interactionType;
    private final long expireAt;
    private final Config config;
    public View nativeView;

    /**
     * Unlike the SDK, which builds feed ads from a load, this stub takes every value from its
     * constructor.
     */
    public MMFeedAd(String title, String dspName, int weight, String adPositionId, int interactionType, long expireAt) {
        this.title = title;
        this.dspName = dspName;
        this.weight = weight;
        this.interactionType = interactionType;
        this.expireAt = expireAt;
        this.config = new Config(adPositionId);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireAt;
    }

    public String getDspName() {
        return dspName;
    }

    public int getWeight() {
        return weight;
    }

    public Config getConfig() {
        return config;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public static class Config {
        public final String adPositionId;

        public Config(String adPositionId) {
            this.adPositionId = adPositionId;
        }
    }
}
