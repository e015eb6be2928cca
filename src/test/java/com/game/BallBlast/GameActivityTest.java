/*
 * Drives GameActivity under Robolectric and checks where its calls end up: ad requests reach
 * MiAdManager and Helper.lastADCallback, quitting finishes the activity, and lifecycle and input
 * reach the player object and the music. The gate for ads is the static
 * StartActivity.onlineStartTimeCallback, which tests replace to answer false. The main looper only
 * runs tasks when idle advances its clock, so delayed work such as the 3 s splash runs at exact,
 * chosen times.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private UnityPlayer player;

    @Before
    public void setUp() {
        // Gives every data source a 60000 ms duration and no preparation delay, so the music the
        // activity starts can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The player's fields (paused, windowFocus, lastConfiguration, lowMemoryCalls, destroyed,
        // lastEvent) are read directly by the tests below.
        player = activity.mUnityPlayer;
        // The field is static; clearing it keeps a value from an earlier test from satisfying an
        // assertion.
        Helper.lastADCallback = null;
    }

    private static void idle(long millis) {
        // Runs every main-thread task due within the given time, advancing the clock by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rewardAdGivesTheGameOneWhenTheSdkServesIt() {
        activity.ShowRewardAd();

        // A served reward reaches the game as 1.
        assertEquals(Integer.valueOf(1), Helper.lastADCallback);
    }

    @Test
    public void rewardAdGivesTheGameZeroWhileTheOnlineTimeCheckSaysNo() {
        // With the online-time check answering false, the game receives 0 instead of 1.
        StartActivity.onlineStartTimeCallback = () -> false;

        activity.ShowRewardAd();

        assertEquals(Integer.valueOf(0), Helper.lastADCallback);
    }

    @Test
    public void interstitialIsShownOnlyAfterTheOnlineTime() {
        // The counter is shared and not reset between tests, so the check is made against the
        // value read first.
        int shown = MiAdManager.getInstance().interstitialAdsShown;
        activity.showInterstitial();
        assertEquals(shown + 1, MiAdManager.getInstance().interstitialAdsShown);

        StartActivity.onlineStartTimeCallback = () -> false;
        // Once the check answers false, the count stays at shown + 1.
        activity.showInterstitial();
        assertEquals(shown + 1, MiAdManager.getInstance().interstitialAdsShown);
    }

    @Test
    public void quitHandsOverToTheSdkExit() {
        activity.AD_QuitGame();
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one is already finishing; in GameActivity a
        // single back press is enough to quit.
        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void unityPlayerActivityQuitsOnASecondBackPressWithinTwoSeconds() {
        UnityPlayerActivity plain = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Lets the startup timers run before any press.
        idle(3000);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only shows a toast.
        plain.dispatchKeyEvent(back);
        idle(0);
        assertFalse(plain.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // 2500 ms is outside the two-second window, so this press counts as a new first press: a
        // second toast, and no finish.
        idle(2500);
        plain.dispatchKeyEvent(back);
        idle(0);
        assertFalse(plain.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // Only 1000 ms after the previous press, inside the window, so this press finishes the
        // activity.
        idle(1000);
        plain.dispatchKeyEvent(back);
        idle(0);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void lifecycleReachesThePlayerAndTheMusic() {
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        music.playBackgroundMusic("music.ogg", true);

        // Pausing reaches both the player and the music, and resuming restores both.
        controller.pause();
        assertTrue(player.paused);
        assertFalse(music.isBackgroundMusicPlaying());
        controller.resume();
        assertFalse(player.paused);
        assertTrue(music.isBackgroundMusicPlaying());

        // Focus changes and configuration changes are forwarded; the player keeps the last
        // configuration it was given.
        controller.windowFocusChanged(false);
        assertFalse(player.windowFocus);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(configuration);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, player.lastConfiguration.orientation);

        // TRIM_MEMORY_RUNNING_LOW is not counted; RUNNING_CRITICAL and onLowMemory count one each,
        // giving 2.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, player.lowMemoryCalls);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(2, player.lowMemoryCalls);

        // Destroying the activity destroys the player and ends the music, which also sets its
        // volume to 0.
        controller.pause().stop().destroy();
        assertTrue(player.destroyed);
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void inputReachesThePlayer() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.dispatchKeyEvent(key);
        // The key event reaches the player as the same object.
        assertSame(key, player.lastEvent);

        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        activity.dispatchTouchEvent(touch);
        // Only the action is compared, so the touch event that reaches the player need not be the
        // same object.
        assertEquals(MotionEvent.ACTION_DOWN, ((MotionEvent) player.lastEvent).getAction());

        MotionEvent motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
        motion.setSource(InputDevice.SOURCE_MOUSE);
        activity.onGenericMotionEvent(motion);
        // A mouse hover move goes through onGenericMotionEvent and reaches the player unchanged.
        assertSame(motion, player.lastEvent);
    }

    @Test
    public void unloadedPlayerMovesTheTaskBack() {
        // When the player unloads, the activity's task moves to the back rather than the activity
        // finishing.
        activity.onUnityPlayerUnloaded();

        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void splashEndsAfterThreeSecondsAndAsksForTheDefaultMusic() {
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        music.playBackgroundMusic("music.ogg", true);

        // At 2900 ms the music started here still plays.
        idle(2900);
        assertTrue(music.isBackgroundMusicPlaying());
        // At 3000 ms the splash ends and asks for the default music, which replaces the music
        // already playing.
        idle(100);
        // The default music's name is hidden: none is found, so none plays.
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void splashSdkCallsCreatedAfterThreeSeconds() {
        boolean[] created = {false};
        UnitySplashSDK.getInstance().onCreate(activity, () -> created[0] = true);

        // The callback fires at 3000 ms, not at 2900 ms.
        idle(2900);
        assertFalse(created[0]);
        idle(100);
        assertTrue(created[0]);
    }

    @Test
    public void loadingFindsNoPlayerAndLeavesTheScreenAsItIs() {
        Loading loading = new Loading();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();

        // This text comes back unchanged from i18n.
        assertEquals("Please Wait", loading.i18n("Please Wait"));
        loading.show();
        idle(0);
        // The decor view's child count is the same after show and after hide, so nothing was
        // added.
        assertEquals(children, decor.getChildCount());
        loading.hide();
        idle(0);
        assertEquals(children, decor.getChildCount());
    }
}
