package com.wc.ads;

import com.qq.e.ads.ADLoadListener;

/**
 * A network ad of one position: the listener its network request is given. A fill hands
 * this ad to the listener, no fill reports the error.
 */
public abstract class BaseAd<T extends BaseAd<T, L>, L extends BaseAd.Listener<T>> implements ADLoadListener {
    public String posId;
    public L listener;

    public interface Listener<T> {
        void onError(int code, String msg);

        void onAdLoaded(String posId, T ad);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onADLoaded() {
        listener.onAdLoaded(posId, (T) this);
    }

    @Override
    public void onNoAD(int code, String message) {
        listener.onError(code, message);
    }
}
