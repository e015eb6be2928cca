/*
 * A native unified ad of one position, holding the network's NativeUnifiedAD object.
 */
package com.wc.ads;

import com.qq.e.ads.nativ.NativeUnifiedAD;

public class NativeUnifiedAd extends BaseAd<NativeUnifiedAd, NativeUnifiedAd.NativeUnifiedListener> {
    public NativeUnifiedAD sdkAd;

    public interface NativeUnifiedListener extends BaseAd.Listener<NativeUnifiedAd> {
    }
}
