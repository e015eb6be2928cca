/*
 * Robolectric tests for FeedAdLoader that feed it ad lists by calling its onFeedAdLoaded callback
 * by hand, with no network. Each test starts a real activity and sets public fields on AdManager
 * before loading. It then checks three things: the views hung under the window's decor view (found
 * through manager.containerView), the statuses and errors RecordingCallback kept in order, and the
 * "AdManager" log. AdSwitchConfig is a process-wide singleton, so the one test that turns it on
 * turns it off again in a finally block.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kmqo.ads.AdSwitchConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {
    /**
     * JUnit builds a new instance of the class for every test method, so the manager and callback
     * start empty in each test.
     */
    private final AdManager manager = new AdManager();
    private final RecordingCallback callback = new RecordingCallback();
    private Activity activity;
    private ViewGroup decor;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist before any loader attaches views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Weight 3, interaction type 1 and dsp name "dsp" are fixed here. The stub MMFeedAd.isExpired
     * compares expireAt with the current time in ms, so Long.MAX_VALUE never expires and 0 always
     * has. The list cannot grow, but its ad can still be changed, as the last test does with
     * nativeView.
     */
    private static List<MMFeedAd> ad(String title, long expireAt) {
        return Collections.singletonList(new MMFeedAd(title, "dsp", 3, "configPos", 1, expireAt));
    }

    /**
     * Every loader here uses position "feedPos" and scene "home"; only adLevel and the ads vary.
     */
    private FeedAdLoader load(int adLevel, List<MMFeedAd> ads) {
        FeedAdLoader loader = new FeedAdLoader(manager, "feedPos", callback, activity, "home", adLevel);
        loader.onFeedAdLoaded(ads);
        return loader;
    }

    @Test
    public void aFeedAdIsShownWhiteAndCentredAndReportsRenderShownAndClicked() {
        FeedAdLoader loader = load(0, ad("Big Sale", Long.MAX_VALUE));

        ViewGroup container = (ViewGroup) manager.containerView;
        assertSame(decor, container.getParent());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        ViewGroup content = (ViewGroup) container.getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        NativeAdView adView = (NativeAdView) content.getChildAt(0);
        assertEquals("Big Sale", ((TextView) adView.getChildAt(0)).getText().toString());
        assertEquals("feedPos", loader.positionId);

        adView.performClick();
        // The click must come before this check: the full sequence 5, 1, 4 is only expected once
        // it has run.
        assertEquals(List.of(5, 1, 4), callback.statuses);
        // Only the prefix is pinned: position, title, a null, an empty field, the scene and 1;
        // anything after the last comma is not checked.
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream()
                .anyMatch(log -> log.msg.startsWith("event [feedPos, Big Sale, null, , home, 1,")));
    }

    @Test
    public void noAdOrAnExpiredOneReportsStatusThree() {
        load(0, Collections.emptyList());
        // checkExpiry is set only after the empty load, so the first 3 comes from the empty list
        // alone and the second from the ad whose expireAt is 0.
        manager.checkExpiry = true;
        load(0, ad("Old", 0));

        assertEquals(List.of(3, 3), callback.statuses);
        assertEquals(null, manager.containerView);
    }

    @Test
    public void anAdWithoutTitleReportsRenderFailAndLoadErrorsAreReported() {
        load(0, ad("", Long.MAX_VALUE));
        new FeedAdLoader(manager, "feedPos", callback, activity, "home", 0).onFeedAdLoadError(new MMAdError("40001"));

        assertEquals(List.of(6), callback.statuses);
        // RecordingCallback stores type and message joined by a colon. Here "-1no title" is the
        // message for an empty title, and "40001" is the error code passed through from MMAdError.
        assertEquals(List.of("3:-1no title", "3:40001"), callback.errors);
    }

    @Test
    public void theManagersSwitchPlacesAndDimsTheContainer() {
        manager.adEnabled = true;
        manager.containerGravity = Gravity.TOP;

        // adLevel 1 is used only in this test; with the switch on, the expected container is
        // dimmed to alpha 0.1.
        load(1, ad("Dimmed", Long.MAX_VALUE));

        ViewGroup container = (ViewGroup) manager.containerView;
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The stub ContainerWrapper adds a full-width, wrap-height frame to the parent at the
        // gravity it is given. BOTTOM here therefore means the wrapper sits at the foot of the
        // decor view, while the container keeps TOP inside it.
        ViewGroup wrapper = (ViewGroup) container.getParent();
        assertSame(decor, wrapper.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) wrapper.getLayoutParams()).gravity);
        // A delta of 0 demands exactly 0.1f, the same float the code sets.
        assertEquals(0.1f, container.getAlpha(), 0f);
        assertEquals(0.1f, container.getChildAt(0).getAlpha(), 0f);
    }

    @Test
    public void theManagersSwitchShowsTheAdsOwnViewWhenAllowed() {
        manager.adEnabled = true;
        manager.showTypes.add(3);
        manager.loadTypes.add(3);
        // This singleton outlives the test, so the finally block resets it even if load throws;
        // otherwise later tests would run with the switch on.
        AdSwitchConfig.getInstance().enabled = true;
        List<MMFeedAd> ads = ad("Title", Long.MAX_VALUE);
        TextView own = new TextView(activity);
        own.setText("Own");
        ads.get(0).nativeView = own;

        try {
            load(0, ads);
        } finally {
            AdSwitchConfig.getInstance().enabled = false;
        }

        // With the switch on, the ad's own view is expected straight under the decor view, and
        // only status 3 reaches the callback.
        assertSame(decor, own.getParent());
        assertEquals(List.of(3), callback.statuses);
    }
}
