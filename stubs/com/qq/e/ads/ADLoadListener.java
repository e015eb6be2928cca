// Stand-in for the ad network's load listener: a fill or no fill.
package com.qq.e.ads;

public interface ADLoadListener {
    void onADLoaded();

    void onNoAD(int code, String message);
}
