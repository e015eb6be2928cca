package com.wc.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultHandler implements Gs.ConfigCallback {
    public final AdManager manager;
    public final Gs.ConfigCallback callback;
    public final String key;

    @Override
    public void onResult(String result) {
        if (this.callback != null) {
            String finalResult;
            if (TextUtils.isEmpty(result)) {
                finalResult = this.manager.localConfig.getDefault(this.key);
            } else {
                finalResult = result;
            }
            this.callback.onResult(finalResult);
        }
        this.manager.executor.execute(new ConfigApplyTask(this, result));
    }

    public ConfigResultHandler(AdManager manager, Gs.ConfigCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }
}
