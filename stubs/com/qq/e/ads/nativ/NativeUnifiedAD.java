// Stand-in for the ad network's native ad request (see NetworkAD).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.ADLoadListener;
import com.qq.e.ads.NetworkAD;

public class NativeUnifiedAD extends NetworkAD {
    public int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, ADLoadListener listener) {
        super(posId, listener);
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    /**
     * Ignores count; the SDK requests that many ads.
     */
    public void loadData(int count) {
        load();
    }
}
