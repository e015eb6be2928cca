package com.wc.ads;

import android.os.SystemClock;

import com.kmqo.ads.AdPlacementChecker;
import com.kmqo.ads.AdViewHelper;
import com.kmqo.ads.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final InterstitialAdTask task;
    public final String adId;
    public boolean hasShown;
    public boolean hasClicked;
    public final boolean showVideoEnd;
    public final boolean showRewardHint;
    public final boolean showEndCard;

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        if (this.hasShown) {
            return;
        }
        this.hasShown = true;
        AdManager.reportStatus(this.task.manager, this.task.adObject, 1);
        this.task.manager.reportEvent(this.task.activity, this.task.positionId, this.task.title, this.task.adSource, StringDecoder.decode(new byte[0],new byte[0]), this.task.callback, 1, this.adId);
        if (this.task.manager.isAdEnabled()) {
            if (!AdPlacementChecker.Holder.INSTANCE.isBlocked(this.task.manager.currentSlot, this.task.positionId, 2) && (this.showVideoEnd || this.showRewardHint || this.showEndCard)) {
                AdViewHelper.applyOverlay(ad, this.showVideoEnd, this.showRewardHint, this.showEndCard);
            }
        }
        if (this.task.manager.isAdEnabled()) {
            if (this.task.forceShow || this.task.showOnClose || this.task.manager.shouldDim(this.task.frequency)) {
                this.task.manager.applyShowEffects();
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdManager.reportStatus(this.task.manager, this.task.adObject, 2);
        this.task.manager.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        AdManager.reportStatus(this.task.manager, this.task.adObject, 4);
        if (this.hasClicked) {
            return;
        }
        this.hasClicked = true;
        this.task.manager.reportEvent(this.task.activity, this.task.positionId, this.task.title, this.task.adSource, StringDecoder.decode(new byte[0],new byte[0]), this.task.callback, 4, this.adId);
        if (!this.task.delayReported && this.task.manager.isAdEnabled()) {
            if (this.task.manager.delayMs > 2000) {
                this.task.delayReported = true;
                this.task.manager.scheduleDelayedReport(this.task.activity, this.task.manager.delayMs);
            }
        }
        if (!this.task.closeReported && !this.task.fromCache && this.task.manager.isAdEnabled()) {
            this.task.closeReported = true;
            this.task.manager.reportTimed(this.task.activity, this.task.positionId, StringDecoder.decode(new byte[0],new byte[0]), this.task.adSource, this.task.title, this.task.callback, 10000);
        }
        if (this.task.manager.isAdEnabled()) {
            if (this.task.manager.canReport(this.task.manager.reportLevel, 2, true)) {
                AdViewHelper.release(this.task.manager.adView);
            }
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        AdManager.reportStatus(this.task.manager, this.task.adObject, 3);
        this.task.manager.reportFailure(this.task.activity, this.task.positionId, StringDecoder.decode(new byte[0],new byte[0]), this.task.callback, 3, code + StringDecoder.decode(new byte[0],new byte[0]) + message);
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        AdManager.reportStatus(this.task.manager, this.task.adObject, 5);
        AdManager.reportStatus(this.task.manager, this.task.adObject, 6);
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
    }

    public InterstitialAdListener(InterstitialAdTask task, String adId, boolean showVideoEnd, boolean showRewardHint, boolean showEndCard) {
        this.task = task;
        this.adId = adId;
        this.showVideoEnd = showVideoEnd;
        this.showRewardHint = showRewardHint;
        this.showEndCard = showEndCard;
        this.hasClicked = false;
        this.hasShown = false;
    }
}
