/*
 * An interstitial ad of one position, holding the network's UnifiedInterstitialAD and a
 * full-screen flag.
 */
package com.wc.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialAd extends BaseAd<InterstitialAd, InterstitialAd.InterstitialListener> {
    public UnifiedInterstitialAD sdkAd;
    public boolean fullScreen;

    public interface InterstitialListener extends BaseAd.Listener<InterstitialAd> {
    }
}
