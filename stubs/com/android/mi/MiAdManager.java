// Stand-in for the channel ad SDK's ad manager: serves no real ad. An ad is available only
// after initApp and while the game's online-time check answers true; shown ads are counted.
package com.android.mi;

import android.app.Activity;
import android.app.Application;

import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application application;
    public String appId;
    public String appKey;
    public Activity activity;
    public int musicPercent;
    public int soundPercent;
    public int splashAdsShown;
    public int interstitialAdsShown;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application, String appId, String appKey, String appName, String channel) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
        // No consent screen here: the user is taken as agreeing.
        if (StartActivity.sUserAgreedPrivacyCallback != null) {
            StartActivity.sUserAgreedPrivacyCallback.run();
        }
    }

    public void init(Activity activity, int musicPercent, int soundPercent) {
        this.activity = activity;
        this.musicPercent = musicPercent;
        this.soundPercent = soundPercent;
    }

    private boolean adAvailable() {
        return application != null && StartActivity.onlineStartTimeCallback != null
                && StartActivity.onlineStartTimeCallback.getAsBoolean();
    }

    public void showAdSplash(Activity activity) {
        if (adAvailable()) {
            splashAdsShown++;
        }
    }

    public void showInsert() {
        if (adAvailable()) {
            interstitialAdsShown++;
        }
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        if (adAvailable()) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}
