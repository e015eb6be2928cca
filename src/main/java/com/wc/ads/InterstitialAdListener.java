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
            AdPlacementChecker checker = AdPlacementChecker.Holder.INSTANCE;
            AdManager adManager = this.task.manager;
            if (!checker.isBlocked(adManager.currentSlot, this.task.positionId, 2) && (this.showVideoEnd || this.showRewardHint || this.showEndCard)) {
                AdViewHelper.applyOverlay(ad, this.showVideoEnd, this.showRewardHint, this.showEndCard);
            }
        }
        if (this.task.manager.isAdEnabled()) {
            InterstitialAdTask interstitialAdTask = this.task;
            if (interstitialAdTask.forceShow || interstitialAdTask.showOnClose || interstitialAdTask.manager.shouldDim(interstitialAdTask.frequency)) {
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
        InterstitialAdTask interstitialAdTask = this.task;
        if (!interstitialAdTask.delayReported && interstitialAdTask.manager.isAdEnabled()) {
            InterstitialAdTask interstitialAdTask2 = this.task;
            AdManager adManager = interstitialAdTask2.manager;
            int i = adManager.delayMs;
            if (i > 2000) {
                interstitialAdTask2.delayReported = true;
                adManager.scheduleDelayedReport(interstitialAdTask2.activity, i);
            }
        }
        InterstitialAdTask interstitialAdTask3 = this.task;
        if (!interstitialAdTask3.closeReported && !interstitialAdTask3.fromCache && interstitialAdTask3.manager.isAdEnabled()) {
            InterstitialAdTask interstitialAdTask4 = this.task;
            interstitialAdTask4.closeReported = true;
            interstitialAdTask4.manager.reportTimed(interstitialAdTask4.activity, interstitialAdTask4.positionId, StringDecoder.decode(new byte[0],new byte[0]), interstitialAdTask4.adSource, interstitialAdTask4.title, interstitialAdTask4.callback, 10000);
        }
        if (this.task.manager.isAdEnabled()) {
            AdManager adManager2 = this.task.manager;
            if (adManager2.canReport(adManager2.reportLevel, 2, true)) {
                AdViewHelper.release(this.task.manager.adView);
            }
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        AdManager.reportStatus(this.task.manager, this.task.adObject, 3);
        InterstitialAdTask interstitialAdTask = this.task;
        interstitialAdTask.manager.reportFailure(interstitialAdTask.activity, interstitialAdTask.positionId, StringDecoder.decode(new byte[0],new byte[0]), this.task.callback, 3, code + StringDecoder.decode(new byte[0],new byte[0]) + message);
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
