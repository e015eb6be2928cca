package com.wc.ads;

import android.view.View;

/** Hands an ad view's shown and clicked reports to its listener. */
public class AdInteractionHolder {
    public final AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdShown(View adView);

        void onAdClicked(View adView);
    }

    public AdInteractionHolder(AdInteractionListener listener) {
        this.listener = listener;
    }
}
