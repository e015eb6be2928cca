// Stand-in for the ad SDK's density helper.
package com.kmqo.ads;

import android.content.Context;

public final class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
