/*
 * Static bridge between GameActivity and MiAdManager. initialization works at application level:
 * it wires the privacy and start-time callbacks and copies placement IDs into
 * com.android.mi.Constans before calling initApp, so the IDs are set when the manager initialises.
 * activityOnCreate shows the privacy prompt, initialises the manager for the activity and requests
 * a splash ad, and the remaining methods forward interstitial, rewarded video and exit calls.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gamers.zsbzfwq2.mi.StringFog;

public class GameSdk {



    /**
     * 隱私
     * @param activity
     */
    public static void activityOnCreate(GameActivity activity) {
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        // As the inline labels say, the two numbers are the background-music and sound-effect
        // percentages passed to the manager.
        MiAdManager.getInstance().init(activity,
                80,//閉麥背景音樂百分比
                75);//閉麥音效百分比
        MiAdManager.getInstance().showAdSplash(activity);
    }

    /**
     * 初始化
     */
    public static void initialization(Application application, Runnable runWithDelay) {
        // The privacy-agreed callback just runs the supplied Runnable, and the online-start check
        // returns true only once the system clock in milliseconds passes the fixed constant.
        StartActivity.sUserAgreedPrivacyCallback = () -> runWithDelay.run();
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756137600000L;

        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        MiAdManager.getInstance().initApp(application,
                Constans.AppId,
                Constans.AppKey,
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }


    public static void showRewardAd(GameActivity activity, MyAdCallback myAdCallback) {
        // Wraps the caller's MyAdCallback in a MiAdCallback that forwards each result directly to
        // it.
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
                    @Override
                    public void onSuccess() {
                        myAdCallback.onSuccess();
                    }

                    @Override
                    public void onFailed() {
                        myAdCallback.onFailed();
                    }
                });
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }
}
