// Stand-in for the ad SDK's view helpers: reads an ad's own view (its text is the title,
// its tag the source) and releases it.
package com.kmqo.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class AdViewHelper {
    public static Object getNativeView(MMFeedAd ad) {
        return ad.nativeView;
    }

    public static String getTitle(Object view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public static String getSource(Object view) {
        return view instanceof View && ((View) view).getTag() instanceof String ? (String) ((View) view).getTag() : null;
    }

    public static int getAdFormat(Object view) {
        return view instanceof ImageView ? 2 : view instanceof TextView ? 1 : 0;
    }

    public static void release(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void applyOverlay(MMFullScreenInterstitialAd ad, boolean videoEnd, boolean rewardHint, boolean endCard) {
        ad.overlay = new boolean[]{videoEnd, rewardHint, endCard};
    }
}
