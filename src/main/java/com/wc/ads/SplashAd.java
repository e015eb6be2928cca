/*
 * A splash ad of one position, holding the network's SplashAD object.
 */
package com.wc.ads;

import com.qq.e.ads.splash.SplashAD;

public class SplashAd extends BaseAd<SplashAd, SplashAd.SplashListener> {
    public SplashAD sdkAd;

    public interface SplashListener extends BaseAd.Listener<SplashAd> {
    }
}
