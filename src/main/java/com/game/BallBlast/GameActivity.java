/*
 * Unity host activity that routes the game's ad requests to GameSdk. onCreate runs the SDK and
 * splash setup after the base Unity setup. ShowRewardAd shows a loading overlay while a rewarded
 * video runs and reports the result to Helper.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.gamers.zsbzfwq2.mi.StringFog;
import com.math.test.Helper;

public class GameActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // requestWindowFeature has to run before the base onCreate sets the content view, because
        // Android rejects window features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this,null);
    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});

        Loading.getInstance().show();
        // Helper gets 1 on success and 0 on failure, and the overlay shown above is hidden in both
        // callbacks.
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                Loading.getInstance().hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                Loading.getInstance().hide();
            }
        });
    }


    public void showInterstitial() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }


    @Override
    public void AD_QuitGame(){
        GameSdk.exit(this);
    }
}
