// Stand-in for the ad network's reward video request (see NetworkAD).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.ADLoadListener;
import com.qq.e.ads.NetworkAD;

public class RewardVideoAD extends NetworkAD {
    public RewardVideoAD(Context context, String posId, ADLoadListener listener) {
        super(posId, listener);
    }

    public void loadAD() {
        load();
    }
}
