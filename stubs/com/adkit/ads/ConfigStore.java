// Stand-in for the ad SDK's config store: keeps configs in memory; past the saved expiry
// time (ms since the epoch) getDefault answers "".
package com.adkit.ads;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, String> configs = new HashMap<>();
    public long expireTime;

    public synchronized void saveConfig(String key, String value) {
        configs.put(key, value);
    }

    public synchronized void saveExpireTime(long time) {
        expireTime = time;
    }

    public synchronized String getDefault(String key) {
        String value = configs.get(key);
        if (value == null || (expireTime > 0 && System.currentTimeMillis() > expireTime)) {
            return "";
        }
        return value;
    }
}
