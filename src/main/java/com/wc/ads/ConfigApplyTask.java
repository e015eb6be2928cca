package com.wc.ads;

import android.text.TextUtils;

import com.adkit.ads.ConfigStore;
import com.kmqo.ads.StringDecoder;

import org.json.JSONObject;

public class ConfigApplyTask implements Runnable {
    public final ConfigResultHandler handler;
    public final String json;

    @Override
    public void run() {
        ConfigStore cacheStore;
        String configValue;
        try {
            if (TextUtils.isEmpty(this.json)) {
                return;
            }
            JSONObject json = new JSONObject(this.json);
            int forceDefault = json.optInt(StringDecoder.decode(new byte[0],new byte[0]), 0) == 1 ? 1 : 0;
            // Flagged configs go to the remote store with their expiry, others to the local store
            if (json.optInt(StringDecoder.decode(new byte[0],new byte[0]), forceDefault) == 1) {
                long time = json.optLong(StringDecoder.decode(new byte[0],new byte[0]), 0L);
                if (time > 0) {
                    this.handler.manager.remoteConfig.saveExpireTime(time);
                }
                json.remove(StringDecoder.decode(new byte[0],new byte[0]));
                json.remove(StringDecoder.decode(new byte[0],new byte[0]));
                cacheStore = this.handler.manager.remoteConfig;
                configValue = json.toString();
            } else {
                cacheStore = this.handler.manager.localConfig;
                configValue = this.json;
            }
            cacheStore.saveConfig(this.handler.key, configValue);
        } catch (Throwable th) {

        }
    }

    public ConfigApplyTask(ConfigResultHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }
}
