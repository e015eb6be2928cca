// Stand-in for the ad network's interstitial request (see NetworkAD).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.ADLoadListener;
import com.qq.e.ads.NetworkAD;

public class UnifiedInterstitialAD extends NetworkAD {
    public boolean fullScreen;

    /**
     * Ignores activity, unlike the SDK, which shows on it.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, ADLoadListener listener) {
        super(posId, listener);
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        fullScreen = true;
        load();
    }
}
