/*
 * Robolectric tests for InterstitialAdListener. setUp fills a bare InterstitialAdTask with the
 * manager, a RecordingCallback as the ad object, a live activity, position "interPos" and callback
 * name "level_end", then builds the listener. Each test calls the listener's ad callbacks by hand
 * on a stub MMFullScreenInterstitialAd. It then checks statuses, log events counted by events(),
 * the overlay flags that the stub AdViewHelper.applyOverlay stores on the ad, and view moves.
 * Delayed reports are checked by advancing the main looper's clock.
 */
package com.wc.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kmqo.ads.AdPlacementChecker;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdListenerTest {
    private final AdManager manager = new AdManager();
    private final RecordingCallback callback = new RecordingCallback();
    private final MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
    private final InterstitialAdTask task = new InterstitialAdTask();
    private InterstitialAdListener listener;

    @Before
    public void setUp() {
        task.manager = manager;
        task.adObject = callback;
        task.activity = Robolectric.buildActivity(Activity.class).setup().get();
        task.positionId = "interPos";
        task.callback = "level_end";
        // setUp gives currentSlot a value; the blocked-placement test changes it to match its key.
        manager.currentSlot = "slot";
        listener = new InterstitialAdListener(task, "adId", true, false, false);
    }

    /**
     * Counts "AdManager" log lines for this position and callback name carrying the given status.
     * For example, events("4") matches ", level_end, 4,".
     */
    private static long events(String status) {
        return ShadowLog.getLogsForTag("AdManager").stream()
                .filter(log -> log.msg.startsWith("event [interPos") && log.msg.contains(", level_end, " + status + ","))
                .count();
    }

    @Test
    public void eachCallbackReachesTheAdCallbackAsItsStatus() {
        // Both callbacks are called twice. The expected list holds 1 once but 4 twice, while the
        // log holds one event each, so only the shown callback is collapsed before it reaches the
        // callback object.
        listener.onAdShown(ad);
        listener.onAdShown(ad);
        listener.onAdClicked(ad);
        listener.onAdClicked(ad);
        listener.onAdRenderFail(ad, 7, "bad");
        listener.onAdVideoComplete(ad);
        listener.onAdVideoSkipped(ad);
        listener.onAdClosed(ad);

        assertEquals(List.of(1, 4, 4, 3, 5, 6, 2), callback.statuses);
        assertEquals(1, events("1"));
        assertEquals(1, events("4"));
        // The listener is expected to stamp the manager with a show time above zero.
        assertTrue(manager.lastShownTime > 0);
        // adEnabled keeps its default here, and no overlay is expected.
        assertNull(ad.overlay);
    }

    @Test
    public void theManagersSwitchAddsOverlayAndBringsTheContainerToTheFront() {
        manager.adEnabled = true;
        task.forceShow = true;
        // The container is added first (index 0) and another view after it. The expected result is
        // the container at index 1, the last child and so the one drawn on top.
        FrameLayout parent = new FrameLayout(task.activity);
        manager.containerView = new View(task.activity);
        parent.addView(manager.containerView);
        parent.addView(new View(task.activity));

        listener.onAdShown(ad);

        // The three flags land in the order videoEnd, rewardHint, endCard, as the stub's
        // applyOverlay stores them.
        assertArrayEquals(new boolean[]{true, false, false}, ad.overlay);
        assertSame(manager.containerView, parent.getChildAt(1));
    }

    @Test
    public void aBlockedPlacementGetsNoOverlay() {
        manager.adEnabled = true;
        manager.currentSlot = "blockedSlot";
        // The key follows the stub checker's slot/position/type form, so it matches only slot
        // "blockedSlot", position "interPos" and type 2.
        AdPlacementChecker.Holder.INSTANCE.blocked.add("blockedSlot/interPos/2");

        listener.onAdShown(ad);

        assertNull(ad.overlay);
    }

    @Test
    public void theManagersSwitchSchedulesReportsAndReleasesTheAdViewOnClick() {
        manager.adEnabled = true;
        manager.delayMs = 3000;
        manager.reportLevel = 2;
        manager.adView = new View(task.activity);
        ViewGroup parent = new FrameLayout(task.activity);
        parent.addView(manager.adView);

        listener.onAdClicked(ad);
        // Both flags and the view release are expected right away on click; only the status-2
        // event waits.
        assertTrue(task.delayReported);
        assertTrue(task.closeReported);
        assertNull(manager.adView.getParent());
        // Nothing has run on the looper yet, so the event count is still 0.
        assertEquals(0, events("2"));
        // idleFor runs every task posted within the next 10 seconds, well past the 3000 set in
        // delayMs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, events("2"));
    }
}
