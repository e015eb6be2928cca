/*
 * Reports the start and end of a splash stage to one listener, based on attach and detach events
 * of a view that is reached by reflection inside the activity's UnityPlayer. attach reads a field
 * from the activity's direct superclass, then a field of that player. When either field is missing
 * or the view is null, it calls onShow at once and onHide 3000 ms later. The events go through the
 * shared instance, so only a listener set on it in time receives them.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gamers.zsbzfwq2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {

    public static SplashScreen attach(Activity activity) {
        try {
            // getSuperclass means the decrypted field must be declared by the activity's direct
            // parent class.
            Field field = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            UnityPlayer view = (UnityPlayer) field.get(activity);

            field = view.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            View surfaceView = (View) field.get(view);
            // A null view takes the same fallback as a missing field.
            if(Objects.isNull(surfaceView))
                throw new IllegalAccessException();

            // Reports on every attach and detach, so each callback can fire more than once.
            surfaceView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException e) {
            // Runs inside attach, so only a listener already set through getInstance sees this
            // onShow; onHide follows on the main looper.
            onShow();
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        } catch (IllegalAccessException e) {
            onShow();
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        return SplashScreen.getInstance();
    }

    public interface SplashListener {
        void onSplashHide();
        /**
         * Optional: the default does nothing, so an implementer needs only onSplashHide.
         */
        default void onSplashShow() {
        }
    }

    private SplashListener splashListener;

    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }

    private static SplashScreen instance;
    private static final Object LOCKER = new Object();
    /**
     * The unlocked test skips locking once the instance exists, and the locked test keeps it
     * single.
     */
    public static SplashScreen getInstance() {
        if(Objects.isNull(instance)) {
            synchronized(LOCKER) {
                if(Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }

        return instance;
    }

    private static void onHide() {
        SplashListener listener = SplashScreen.getInstance().splashListener;

        if(!Objects.isNull(listener)) {
            listener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener listener = SplashScreen.getInstance().splashListener;

        if(!Objects.isNull(listener)) {
            listener.onSplashShow();
        }
    }
}
