// Stand-in for the ad service's callback that a caller hands in: status and error reports.
package com.android.gs.mi;

public interface AdCallback {
    void onStatus(int status);

    void onError(int type, String message);
}
