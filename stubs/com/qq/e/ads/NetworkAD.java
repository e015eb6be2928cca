// Stand-in for the ad network's ad request, which serves no real ad: a load answers later
// on the main looper, a fill for a non-empty position id, no fill for an empty one.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NetworkAD {
    public final String posId;
    public final ADLoadListener listener;

    protected NetworkAD(String posId, ADLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    protected void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(5004, "no fill");
            } else {
                listener.onADLoaded();
            }
        });
    }
}
