package com.wc.ads;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /** How long an ad load may take before what is cached is handed on, in ms. */
    public long timeout = 5000;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public long getTimeout() {
        return timeout;
    }
}
