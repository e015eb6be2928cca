/*
 * A frame that shows a feed ad's title as black text, padded on all sides by a size given in dp.
 * bind builds the view, wires clicks and window attachment to the holder's listener, and reports
 * through the DisplayCallback whether rendering worked.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kmqo.ads.DensityUtil;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Shows a feed ad's title, padded by the given size in dp. */
public class NativeAdView extends FrameLayout {
    private final int paddingPx;

    public interface DisplayCallback {
        void onRenderSuccess(View adView);

        void onRenderFail(int code, String message);
    }

    public NativeAdView(Context context, int paddingDp) {
        super(context);
        // Converted once here, so bind reuses the pixel value.
        this.paddingPx = DensityUtil.dpToPx(context, paddingDp);
    }

    public void bind(MMFeedAd ad, AdInteractionHolder holder, DisplayCallback callback) {
        // Clears the views of any earlier bind, so rebinding does not stack titles.
        removeAllViews();
        // A null or empty title fails with code -1 and leaves the frame empty.
        if (TextUtils.isEmpty(ad.getTitle())) {
            callback.onRenderFail(-1, "no title");
            return;
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(ad.getTitle());
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        addView(titleView);
        // The clicked view passed on is this frame.
        setOnClickListener(holder.listener::onAdClicked);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reports shown each time the frame is attached to a window, not only the first
                // time.
                holder.listener.onAdShown(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Called only after the title and the listeners are in place.
        callback.onRenderSuccess(this);
    }
}
