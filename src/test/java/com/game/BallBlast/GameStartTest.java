/*
 * Checks that building GameActivity finds the SDK already set up by GameApplication. MiAdManager
 * holds the application and the ids from Constans, both StartActivity callbacks are set, and the
 * player view is the first child of the content view.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameActivityStartsAfterTheApplicationInitialisedTheSdk() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        MiAdManager sdk = MiAdManager.getInstance();
        // Comparing classes confirms that the running application is GameApplication itself, not a
        // plain Application.
        assertSame(GameApplication.class, activity.getApplication().getClass());
        assertSame(activity.getApplication(), sdk.application);
        assertEquals(Constans.AppId, sdk.appId);
        assertEquals(Constans.AppKey, sdk.appKey);
        assertNotNull(StartActivity.sUserAgreedPrivacyCallback);
        assertNotNull(StartActivity.onlineStartTimeCallback);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be child 0 of android.R.id.content.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
    }
}
