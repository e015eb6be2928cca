// Stand-in for the ad SDK's preferences: whether an ad's source app is installed on the device.
package com.kmqo.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AdPreference {
    public static boolean isPreferred(Context context, String source) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(source, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
