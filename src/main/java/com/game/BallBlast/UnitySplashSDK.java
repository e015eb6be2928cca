/*
 * A singleton overlays a full-screen splash image and a centred spinner on the activity's
 * UnityPlayer view, then removes both after three seconds. onCreate takes the player from a
 * UnityPlayerActivity, shows the image, adds the spinner, and schedules a main-looper task that
 * runs the callback and then hides the splash. bgView doubles as state: non-null means the splash
 * is showing, so a second show does nothing and hiding clears it.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gamers.zsbzfwq2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {

    public UnityPlayer mUnityPlayer = null;
    public ImageView bgView = null;
    public ProgressBar progressBar;
    public ICreateCallback callback;

    public static UnitySplashSDK mInstance;
    /**
     * Creates the instance on first use; the lock and the second null check stop two threads that
     * both saw null from each creating one.
     */
    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Rounds to the nearest pixel: 40 dp at density 2.75 gives 110 + 0.5 = 111.0, so 111. It needs
     * UnityPlayer.currentActivity to be set.
     */
    private int dpToPx(int dp) {
        float density = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void SetProgressBar(Activity activity)
    {
        // The spinner is added only while the splash image is showing.
        if(bgView == null) return;

        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});

        activity.getLocalClassName();

        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));

        params.gravity = Gravity.CENTER;
        // With centre gravity, FrameLayout subtracts the bottom margin from the centred position,
        // so -120 dp in landscape (otherwise -200 dp) moves the spinner down by that much.
        int orientation = activity.getResources().getConfiguration().orientation;
        // 设置底部（负）边距
        params.bottomMargin = -(orientation == Configuration.ORIENTATION_LANDSCAPE ? dpToPx(120): dpToPx(200));

        progressBar.setLayoutParams(params);

        // 添加到父布局
        mUnityPlayer.addView(progressBar);

        // 将进度条置于前端
        mUnityPlayer.bringChildToFront(progressBar);
    }



    public void onCreate(Activity activity, final ICreateCallback callback) {
        // The cast requires a UnityPlayerActivity whose onCreate has already built the player.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;
        // 初始化 Splash 并设置为全屏
        onShowSplash();
        SetProgressBar(activity);
        this.callback = callback;

        // 3秒后隐藏
        Handler timerHandler = new Handler(Looper.getMainLooper());
        // Fires after 3000 ms on the main thread; an exception from the callback is swallowed so
        // the splash is still hidden.
        timerHandler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {
                }
                onHideSplash();
            }
        }, 3000);
    }


    public void onHideSplash() {
        try {
            if (bgView == null) return;

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            // Removal runs on the UI thread, and clearing bgView lets a later show add a fresh
            // image.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        if (bgView != null) return;
        try {
            int id = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            // getIdentifier returns 0 for an unknown resource; bgView then stays null, so no
            // splash or spinner appears.
            if (id == 0) return;

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            bgView = new ImageView(UnityPlayer.currentActivity);

            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(id);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the player view and is brought to the front so it covers the game.
            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mUnityPlayer.bringChildToFront(bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called once the delay ends, just before the splash is removed.
     */
    public interface ICreateCallback {
        void created();
    }



}
