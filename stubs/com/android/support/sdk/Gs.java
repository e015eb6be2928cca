// Stand-in for the ad service's config entry point: only its result callback type.
package com.android.support.sdk;

public class Gs {
    public interface ConfigCallback {
        void onResult(String result);
    }
}
