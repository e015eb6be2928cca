package com.wc.ads;

import com.android.support.sdk.Gs;

public class ConfigResultRunner implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;

    @Override
    public void run() {
        this.callback.onResult(this.result);
    }

    public ConfigResultRunner(Gs.ConfigCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }
}
