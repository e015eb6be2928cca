// Stand-in for the Unity engine's player view: renders nothing, keeps what it was told
// in fields that a run can read.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Unlike Unity, no engine runs: pause, resume and the other calls only record what they are given.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public final IUnityPlayerLifecycleEvents lifecycleEvents;
    public boolean paused;
    public boolean destroyed;
    public boolean windowFocus;
    public int lowMemoryCalls;
    public Configuration lastConfiguration;
    public InputEvent lastEvent;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        currentActivity = (Activity) context;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    public void configurationChanged(Configuration configuration) {
        lastConfiguration = configuration;
    }

    public void lowMemory() {
        lowMemoryCalls++;
    }

    public void windowFocusChanged(boolean hasFocus) {
        windowFocus = hasFocus;
    }

    /**
     * Always true in this stub, whatever Unity itself would return.
     */
    public boolean injectEvent(KeyEvent event) {
        lastEvent = event;
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        lastEvent = event;
        return true;
    }
}
