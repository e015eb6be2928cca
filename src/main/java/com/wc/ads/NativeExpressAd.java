/*
 * A native express ad of one position, holding the network's NativeExpressAD object.
 */
package com.wc.ads;

import com.qq.e.ads.nativ.NativeExpressAD;

public class NativeExpressAd extends BaseAd<NativeExpressAd, NativeExpressAd.NativeExpressListener> {
    public NativeExpressAD sdkAd;

    public interface NativeExpressListener extends BaseAd.Listener<NativeExpressAd> {
    }
}
