// Stand-in for the ad SDK's error helper: an error's code, or the fallback without one.
package com.kmqo.ads;

import com.xiaomi.ad.mediation.MMAdError;

public final class AdErrorUtil {
    public static String describe(MMAdError error, String fallback) {
        return error == null || error.externalErrorCode == null ? fallback : error.externalErrorCode;
    }
}
