package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/** The state of one interstitial show. */
public class InterstitialAdTask {
    public AdManager manager;
    /** The caller's callback. */
    public AdCallback adObject;
    public Activity activity;
    public String positionId;
    public String title;
    public String adSource;
    /** The placement the ad is shown for. */
    public String callback;
    public int frequency;
    public boolean forceShow;
    public boolean showOnClose;
    public boolean fromCache;
    public boolean delayReported;
    public boolean closeReported;
}
