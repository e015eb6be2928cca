// Stand-in for the ad network's express ad request (see NetworkAD).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.ADLoadListener;
import com.qq.e.ads.NetworkAD;
import com.qq.e.ads.cfg.VideoOption;

public class NativeExpressAD extends NetworkAD {
    public final ADSize size;
    public VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, ADLoadListener listener) {
        super(posId, listener);
        this.size = size;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    /**
     * count is ignored; the SDK requests that many ads.
     */
    public void loadAD(int count) {
        load();
    }
}
