/*
 * Holds the ad layer's process-wide state in one lazily created instance. It keeps two config
 * stores that AdConfig.load falls back on (remote first, then local), a single-thread executor,
 * the type switches and the feed ad view. bindFeedAd sets adView, tryShowFeedAd adds that view to
 * the activity's decor view and records it as containerView, and clearPrevious and resetState tear
 * this state down. Reports are written to the log, and the timed ones are posted to the main
 * thread.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.adkit.ads.ConfigStore;
import com.android.gs.mi.AdCallback;
import com.kmqo.ads.AdViewHelper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad library's shared state: config stores, the shown ad and its container, reports. */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * volatile, so the double-checked locking in getInstance cannot hand out a half-built
     * instance.
     */
    private static volatile AdManager instance;

    public final ConfigStore localConfig = new ConfigStore();
    public final ConfigStore remoteConfig = new ConfigStore();
    /**
     * One worker runs the submitted tasks in order, so once a later task has finished, every
     * earlier one has too.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Timed reports are posted here, so they run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The switch behind isAdEnabled(), off unless set. */
    public boolean adEnabled;
    /** The ad types that may be shown, and those that may be loaded, when the switch is on. */
    public final Set<Integer> showTypes = new HashSet<>();
    public final Set<Integer> loadTypes = new HashSet<>();
    /**
     * Counts calls to shouldDim across all frequencies together and is never reset.
     */
    private int dimCounter;

    public boolean checkExpiry;
    public boolean useConfigPosition;
    public MMFeedAd feedAd;
    /**
     * Set by tryShowFeedAd to the view it added; clearPrevious releases it and sets it to null.
     */
    public View containerView;
    public int containerGravity = Gravity.CENTER;
    public int reportLevel;
    /**
     * Set by bindFeedAd; clearPrevious releases it, but only resetState drops it.
     */
    public View adView;
    /**
     * The delayed reports read this when they run, not when they are scheduled.
     */
    public String currentSlot;
    public long lastShownTime;
    public int delayMs;

    /**
     * Double-checked, so the lock is taken only while no instance exists yet.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public static void reportStatus(AdManager manager, AdCallback callback, int status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    public static void reportFeedError(AdManager manager, AdCallback callback, int type, String message) {
        if (callback != null) {
            callback.onError(type, message);
        }
    }

    /**
     * Logs at info level; for example, report("failure", "p1", 3) logs "failure [p1, 3]".
     */
    private static void report(String what, Object... args) {
        Log.i(TAG, what + " " + Arrays.toString(args));
    }

    public void reportEvent(Context context, String positionId, String title, String adSource, String event, String placement, int status, String extra) {
        report("event", positionId, title, adSource, event, placement, status, extra);
    }

    public void reportFailure(Context context, String positionId, String event, String placement, int type, String message) {
        report("failure", positionId, event, placement, type, message);
    }

    public void reportLoaded(Context context, String positionId, AdCallback callback, String placement, MMFeedAd ad) {
        // ad must not be null, because its network name and title are read for the log.
        report("loaded", positionId, placement, ad.getDspName(), ad.getTitle());
    }

    public void reportTimed(Context context, String positionId, String event, String adSource, String title, String placement, int delay) {
        // After delay ms, logs the event on the main thread with status 2 and an empty extra.
        handler.postDelayed(() -> reportEvent(context, positionId, title, adSource, event, placement, 2, ""), delay);
    }

    public void reportFeedDelayed(Context context, int delay) {
        handler.postDelayed(() -> report("feed", currentSlot), delay);
    }

    public void scheduleDelayedReport(Context context, int delay) {
        handler.postDelayed(() -> report("delayed", currentSlot, delay), delay);
    }

    public static void bindFeedAd(AdManager manager, Object nativeAdView) {
        // Throws ClassCastException when the object is not a View.
        manager.adView = (View) nativeAdView;
    }

    /** Shows the feed ad's own view on the activity's window, when there is one. */
    public boolean tryShowFeedAd(Activity activity, int type, String positionId, String title, String adSource, String weight, int adFormat, boolean installed) {
        // Without a bound view, nothing is added and false is returned.
        if (adView == null) {
            return false;
        }
        // The view goes through AdViewHelper.release before addView, which throws
        // IllegalStateException for a view that still has a parent.
        removeContainer(adView);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(adView);
        // Recorded here so that applyShowEffects and clearPrevious act on this view.
        containerView = adView;
        report("shown", type, positionId, title, adSource, weight, adFormat, installed);
        return true;
    }

    public void removeContainer(View view) {
        AdViewHelper.release(view);
    }

    public void clearPrevious() {
        // After tryShowFeedAd both fields hold the same view, so release is called on it twice;
        // adView keeps its value.
        removeContainer(containerView);
        containerView = null;
        AdViewHelper.release(adView);
    }

    public void resetState() {
        // containerView is left as it is; only clearPrevious clears it.
        feedAd = null;
        adView = null;
    }

    public void applyDim(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void applyShowEffects() {
        if (containerView != null) {
            // Puts the shown view at the top of its parent's drawing order.
            containerView.bringToFront();
        }
    }

    public boolean canShow(int type) {
        return showTypes.contains(type);
    }

    public boolean isLoadAllowed(int type) {
        return loadTypes.contains(type);
    }

    /** True on every frequency-th call. */
    public boolean shouldDim(int frequency) {
        // With frequency 3, calls 3, 6 and 9 return true; a frequency of 0 or less returns false
        // and, because of the short-circuit, leaves the counter unchanged.
        return frequency > 0 && ++dimCounter % frequency == 0;
    }

    public boolean canReport(int level, int minLevel, boolean allowed) {
        // For example, level 2 against minLevel 3 gives false even when allowed is true.
        return allowed && level >= minLevel;
    }
}
