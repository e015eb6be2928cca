package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.kmqo.ads.AdErrorUtil;
import com.kmqo.ads.AdPreference;
import com.kmqo.ads.AdSwitchConfig;
import com.kmqo.ads.AdViewHelper;
import com.adkit.ads.ContainerWrapper;
import com.kmqo.ads.DensityUtil;
import com.adkit.ads.FeedAdListenerBase;
import com.kmqo.ads.StringDecoder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedAdLoader extends FeedAdListenerBase {
    public final AdManager manager;
    public final AdCallback callback;
    public final Activity activity;
    public final String placement;
    public final int adLevel;
    public String positionId;
    public String title;
    public String adSource;
    public int adFormat = -1;
    public boolean isInstalled = false;

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd realAd = null;
        if (ads != null && ads.size() > 0) {
            realAd = ads.get(0);
        }
        if (realAd == null || (manager.checkExpiry && realAd.isExpired())) {
            AdManager.reportStatus(manager, callback, 3);
            manager.reportEvent(activity, (String) placementId, title, adSource, StringDecoder.decode(new byte[]{}, new byte[]{}), placement, 3, "");
            return;
        }

        manager.clearPrevious();
        manager.resetState();
        manager.feedAd = realAd;
        String src = realAd.getDspName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + realAd.getWeight();

        positionId = (String) placementId;
        if (manager.useConfigPosition && realAd.getConfig() != null) {
            positionId = realAd.getConfig().adPositionId;
        }

        Object nativeAdView = AdViewHelper.getNativeView(realAd);
        if (nativeAdView != null) {
            title = AdViewHelper.getTitle(nativeAdView);
            adSource = AdViewHelper.getSource(nativeAdView);
            adFormat = AdViewHelper.getAdFormat(nativeAdView);
            isInstalled = AdPreference.isPreferred(activity, adSource);

            if (manager.isAdEnabled() && manager.canShow(3)) {
                AdManager.bindFeedAd(manager, nativeAdView);
            }
        }

        int interactionType = realAd.getInteractionType();
        if (TextUtils.isEmpty(title)) {
            title = manager.feedAd.getTitle();
        }

        if (manager.isLoadAllowed(3)) {
            boolean showFeed = false;
            if (AdSwitchConfig.getInstance().enabled) {
                showFeed = manager.tryShowFeedAd(activity, 3, positionId, title, adSource, StringDecoder.formatWeight(realAd.getWeight()), adFormat, isInstalled);
            }

            if (showFeed) {
                AdManager.reportStatus(manager, callback, 3);
                manager.reportLoaded(activity, (String) placementId, callback, placement, realAd);
                manager.reportEvent(activity, positionId, title, adSource, StringDecoder.decode(new byte[]{}, new byte[]{}), placement, 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + isInstalled);
                return;
            }
        }

        NativeAdView customView = new NativeAdView(activity, 5);
        customView.bind(realAd, new AdInteractionHolder(new FeedInteractionListener(this, src, interactionType)), new FeedRenderCallback(this));

        FrameLayout adLayout = new AdContainerLayout(activity);
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adLayoutParams.gravity = Gravity.CENTER;
        adLayout.setLayoutParams(adLayoutParams);

        FrameLayout adContent = new AdContainerLayout(activity);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        adContent.setLayoutParams(contentParams);
        adLayout.addView(adContent);

        manager.removeContainer(manager.containerView);
        manager.containerView = adLayout;

        // Choose background based on dim condition
        boolean shouldDim = false;
        if (manager.isAdEnabled() && adLevel > 0 && manager.shouldDim(adLevel)) {
            shouldDim = true;
        }

        if (shouldDim) {
            manager.applyDim(adLayout, 0.1f);
            manager.applyDim(adContent, 0.1f);
        } else {
            adContent.setBackgroundColor(Color.WHITE);
        }

        adContent.addView(customView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        if (manager.isAdEnabled()) {
            layoutParams.gravity = manager.containerGravity;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
        layoutParams.leftMargin = DensityUtil.dpToPx(activity, 10.0f);
        layoutParams.rightMargin = DensityUtil.dpToPx(activity, 10.0f);

        boolean isQuit = AdSwitchConfig.getInstance().enabled;
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();

        if (manager.isAdEnabled() && !isQuit) {
            container = ContainerWrapper.getInstance().wrap(activity, Gravity.BOTTOM, container);
        }

        container.addView(manager.containerView, layoutParams);
    }

    // Listeners for feed ad interaction and render callbacks
    private static final class FeedInteractionListener implements AdInteractionHolder.AdInteractionListener {
        private final FeedAdLoader outer;
        private final String src;
        private final int interactionType;

        FeedInteractionListener(FeedAdLoader outer, String src, int interactionType) {
            this.outer = outer;
            this.src = src;
            this.interactionType = interactionType;
        }

        @Override
        public void onAdShown(View adView) {
            if (outer.manager.isAdEnabled() && outer.manager.canReport(outer.manager.reportLevel, 2, true)) {
                AdViewHelper.release(outer.manager.adView);
            }
            AdManager.reportStatus(outer.manager, outer.callback, 1);
            outer.manager.reportEvent(outer.activity, (String) outer.placementId, outer.title, outer.adSource, StringDecoder.decode(new byte[]{}, new byte[]{}), outer.placement, 1, src);
        }

        @Override
        public void onAdClicked(View adView) {
            AdManager.reportStatus(outer.manager, outer.callback, 4);
            outer.manager.reportEvent(outer.activity, outer.positionId, outer.title, outer.adSource, StringDecoder.decode(new byte[]{}, new byte[]{}), outer.placement, 4, src);
            outer.manager.reportFeedDelayed(outer.activity, 0);
            if (outer.manager.isAdEnabled()) {
                outer.manager.applyShowEffects();
            }
        }
    }

    private static final class FeedRenderCallback implements NativeAdView.DisplayCallback {
        private final FeedAdLoader outer;

        FeedRenderCallback(FeedAdLoader outer) {
            this.outer = outer;
        }

        @Override
        public void onRenderSuccess(View adView) {
            AdManager.reportStatus(outer.manager, outer.callback, 5);
        }

        @Override
        public void onRenderFail(int code, String message) {
            AdManager.reportStatus(outer.manager, outer.callback, 6);
            AdManager.reportFeedError(outer.manager, outer.callback, 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            outer.manager.reportFailure(outer.activity, (String) outer.placementId, StringDecoder.decode(new byte[]{}, new byte[]{}), outer.placement, 3, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        String errCode = "";
        if (error != null) {
            errCode = error.externalErrorCode;
        }
        AdManager.reportFeedError(manager, callback, 3, errCode);
        manager.reportFailure(activity, (String) placementId, StringDecoder.decode(new byte[]{}, new byte[]{}), placement, 3, AdErrorUtil.describe(error, ""));
    }

    public FeedAdLoader(AdManager manager, String posId, AdCallback callback, Activity activity, String placement, int adLevel) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.adLevel = adLevel;
        this.positionId = posId;
        this.placementId = posId;
    }
}
