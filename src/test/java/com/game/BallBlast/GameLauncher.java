/*
 * Builds GameActivity under Robolectric and prints the application and activity classes and the
 * view tree. After three simulated seconds it prints whether background music plays and how many
 * splash ads MiAdManager counted. It asserts nothing; the output is for a person to read.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.mi.MiAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the game under Robolectric and prints what it shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName() + " (finishing: " + activity.isFinishing() + ")");
        print(activity.getWindow().getDecorView(), "  ");
        // Advances the main looper by three seconds, so the splash's delayed work runs before the
        // state below is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("After the 3 s splash: background music playing: "
                + BackgroundMusic.getInstance(activity).isBackgroundMusicPlaying());
        System.out.println("Splash ads shown by the SDK stand-in: " + MiAdManager.getInstance().splashAdsShown);
    }

    /**
     * Depth-first: each level of nesting adds two spaces, so the decor view prints with two and
     * its children with four.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
