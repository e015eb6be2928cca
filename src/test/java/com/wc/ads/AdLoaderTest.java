/*
 * Drives AdLoader's load methods, one per ad kind, against configs saved through
 * ConfigResultHandler, with Recorder listeners logging what each load hands on. It checks that
 * each kind takes only its own position ids and gets one ad, and that a second call is served at
 * once from the cache. It also checks that no fill, or no matching position by the timeout, ends
 * in an error. Further tests cover the config relays and how a flagged config is stored.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.support.sdk.Gs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * One shared loader; each test saves its config under a key of its own.
     */
    private final AdLoader loader = AdLoader.getInstance();
    private Activity activity;

    /** Records what a load hands to its listener. */
    static class Recorder<T extends BaseAd<T, ?>> implements BaseAd.Listener<T> {
        /**
         * Position ids in arrival order, with "error" added for each onError.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The last ad handed on, kept so its fields can be checked.
         */
        T ad;

        @Override
        public void onError(int code, String msg) {
            calls.add("error");
        }

        @Override
        public void onAdLoaded(String posId, T ad) {
            calls.add(posId);
            this.ad = ad;
        }
    }

    /**
     * Each subclass ties Recorder to one kind's listener interface, which is the type the matching
     * AdLoader method takes.
     */
    static class Splash extends Recorder<SplashAd> implements SplashAd.SplashListener {
    }

    static class Express extends Recorder<NativeExpressAd> implements NativeExpressAd.NativeExpressListener {
    }

    static class Interstitial extends Recorder<InterstitialAd> implements InterstitialAd.InterstitialListener {
    }

    static class Reward extends Recorder<RewardVideoAd> implements RewardVideoAd.RewardVideoListener {
    }

    static class Unified extends Recorder<NativeUnifiedAd> implements NativeUnifiedAd.NativeUnifiedListener {
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void saveConfig(String key, String json) throws Exception {
        // A null callback, so the config is only saved.
        new ConfigResultHandler(AdManager.getInstance(), null, key).onResult(json);
        // Waits up to 5 s for a no-op; since the executor runs tasks in order, any save queued
        // before it has finished.
        AdManager.getInstance().executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void eachKindLoadsItsConfiguredPositionsAndHandsOnTheFirstAdOnce() throws Exception {
        // Going by the assertions, type 10 is loaded as a splash, 7 and 8 as express, 2 and 5 as
        // interstitial, 4 as reward and 1 and 3 as unified ads.
        saveConfig("kinds", "{\"s10\":10,\"e7\":7,\"e8\":8,\"i2\":2,\"i5\":5,\"r4\":4,\"n1\":1,\"n3\":3}");
        Splash splash = new Splash();
        Express express = new Express();
        Interstitial interstitial = new Interstitial();
        Reward reward = new Reward();
        Unified unified = new Unified();

        loader.loadSplash(activity, "kinds", splash);
        loader.loadNativeExpress(activity, "kinds", express);
        loader.loadInterstitial(activity, "kinds", interstitial);
        loader.loadRewardVideo(activity, "kinds", reward);
        loader.loadNativeUnified(activity, "kinds", unified);
        // 10000 ms is past the 5000 ms timeout, so a late second hand-on would also show up in the
        // calls.
        idle(10000);

        // One id per kind only: e7 rather than e8, i2 rather than i5, n1 rather than n3.
        assertEquals(List.of("s10"), splash.calls);
        assertEquals(List.of("e7"), express.calls);
        assertEquals(List.of("i2"), interstitial.calls);
        assertEquals(List.of("r4"), reward.calls);
        assertEquals(List.of("n1"), unified.calls);
        // The position id reaches the network's reward object.
        assertEquals("r4", reward.ad.sdkAd.posId);
        assertNotNull(splash.ad.sdkAd);
    }

    @Test
    public void aSecondCallIsServedFromTheCache() throws Exception {
        saveConfig("cached", "{\"c2\":2,\"c5\":5}");
        loader.loadInterstitial(activity, "cached", new Interstitial());
        // The first load hands on c2.
        idle(0);

        Interstitial second = new Interstitial();
        // No idle follows, so the answer is delivered during the call itself, from the cache.
        loader.loadInterstitial(activity, "cached", second);

        // The cached ad is c5, the position the first load did not hand on.
        assertEquals(List.of("c5"), second.calls);
        // The full-screen flag is set both on the wrapper and on the network object.
        assertTrue(second.ad.fullScreen);
        assertTrue(second.ad.sdkAd.fullScreen);
    }

    @Test
    public void noFillEndsInAnError() throws Exception {
        saveConfig("nofill", "{\"\":4}");
        Reward reward = new Reward();

        loader.loadRewardVideo(activity, "nofill", reward);
        idle(0);

        // The listener receives exactly one error call and no ad.
        assertEquals(List.of("error"), reward.calls);
    }

    @Test
    public void aKeyWithNoPositionOfTheKindEndsInAnErrorWhenTheTimeoutRunsOut() throws Exception {
        saveConfig("splashonly", "{\"only10\":10}");
        Reward reward = new Reward();

        loader.loadRewardVideo(activity, "splashonly", reward);
        // With the 5000 ms timeout, nothing has arrived by 4999 ms.
        idle(AppConfig.getInstance().getTimeout() - 1);
        assertEquals(List.of(), reward.calls);
        // At exactly 5000 ms the error is handed on.
        idle(1);

        assertEquals(List.of("error"), reward.calls);
    }

    @Test
    public void configRelayHandsOnTheResultOrTheSavedConfig() throws Exception {
        List<String> results = new ArrayList<>();
        Gs.ConfigCallback callback = results::add;
        AdManager manager = AdManager.getInstance();

        // With a callback, the handler relays the JSON it receives.
        new ConfigResultHandler(manager, callback, "relay").onResult("{\"relay4\":4}");
        manager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // An empty result relays the config saved by the call above instead.
        new ConfigResultHandler(manager, callback, "relay").onResult("");
        // ConfigResultRunner relays the string it was built with.
        new ConfigResultRunner(callback, "direct").run();

        assertEquals(List.of("{\"relay4\":4}", "{\"relay4\":4}", "direct"), results);
        Reward reward = new Reward();
        // The saved "relay" config is then used for loading as well.
        loader.loadRewardVideo(activity, "relay", reward);
        idle(0);
        assertEquals(List.of("relay4"), reward.calls);
    }

    @Test
    public void aFlaggedConfigGoesToTheRemoteStoreWithItsExpiry() throws Exception {
        // The flag's and the expiry's keys are hidden, so both are "" here.
        saveConfig("flagged", "{\"\":1,\"f4\":4}");

        AdManager manager = AdManager.getInstance();
        // The flag entry is dropped and the rest of the config goes to the remote store.
        assertEquals("{\"f4\":4}", manager.remoteConfig.configs.get("flagged"));
        // The expiry read from the config is kept on the remote store.
        assertEquals(1, manager.remoteConfig.expireTime);
        // Nothing is saved in the local store for this key.
        assertEquals("", manager.localConfig.getDefault("flagged"));
    }
}
