package com.wc.ads;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A placement's config: a JSON object that maps each network position id to its ad type. */
public class AdConfig {
    private final List<AdConfigItem> items = new ArrayList<>();

    public static class AdConfigItem {
        public int type;
        public String posId;
    }

    /** Reads json, or when it is empty the config saved for key (remote store, then local). */
    public void load(String key, String json) {
        items.clear();
        if (TextUtils.isEmpty(json)) {
            json = AdManager.getInstance().remoteConfig.getDefault(key);
        }
        if (TextUtils.isEmpty(json)) {
            json = AdManager.getInstance().localConfig.getDefault(key);
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                AdConfigItem item = new AdConfigItem();
                item.posId = keys.next();
                item.type = object.optInt(item.posId);
                items.add(item);
            }
        } catch (JSONException e) {
            items.clear();
        }
    }

    public List<AdConfigItem> getItems() {
        return items;
    }
}
