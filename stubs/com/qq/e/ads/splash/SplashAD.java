// Stand-in for the ad network's splash request (see NetworkAD).
package com.qq.e.ads.splash;

import android.content.Context;

import com.qq.e.ads.ADLoadListener;
import com.qq.e.ads.NetworkAD;

public class SplashAD extends NetworkAD {
    public SplashAD(Context context, String posId, ADLoadListener listener) {
        super(posId, listener);
    }

    public void fetchAdOnly() {
        load();
    }
}
