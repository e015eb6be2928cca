/*
 * Checks ProbNotice on a started GameActivity. show adds a frame to the decor view holding a
 * scroll box with the text and an icon. A tap on the icon toggles the box, a drag moves the icon
 * and snaps it to the nearer screen side, and hide removes the frame. show and hide take effect
 * through the main looper, so each is followed by idle.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {
    private ViewGroup decor;
    private ProbNotice notice;
    private FrameLayout container;
    private ImageView icon;
    private ScrollView box;

    @Before
    public void setUp() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        notice = new ProbNotice(activity);
        notice.show("odds: 1 in 10");
        idle();
        // The notice's frame is the last child added to the decor view.
        container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        // The icon is brought to the front, over the info box.
        box = (ScrollView) container.getChildAt(0);
        icon = (ImageView) container.getChildAt(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Events go straight to the icon, and x and y are given in the icon's own coordinates.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tapTogglesTheInfoBoxWithTheText() {
        assertEquals("odds: 1 in 10", ((TextView) box.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, box.getVisibility());

        // A down and an up at the same point count as a tap, turning the box from GONE to VISIBLE.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertEquals(View.VISIBLE, box.getVisibility());

        // A second tap hides the box again.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void dragMovesTheIconAndSnapsItToTheNearerSide() {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        int top = params.topMargin;

        // Moving from y 300 to y 250 lowers topMargin by exactly 50.
        touch(MotionEvent.ACTION_DOWN, 10, 300);
        touch(MotionEvent.ACTION_MOVE, screenWidth - 20, 250);
        assertEquals(top - 50, params.topMargin);
        // Released at screenWidth - 20, right of the middle, so leftMargin snaps to screenWidth
        // minus the icon's width.
        touch(MotionEvent.ACTION_UP, screenWidth - 20, 250);
        assertEquals(screenWidth - icon.getWidth(), params.leftMargin);
        // A drag does not count as a tap, so the box stays hidden.
        assertEquals(View.GONE, box.getVisibility());

        // Dragged from x 200 to x 20, near the left side, so leftMargin snaps to 0.
        touch(MotionEvent.ACTION_DOWN, 200, 250);
        touch(MotionEvent.ACTION_MOVE, 20, 250);
        touch(MotionEvent.ACTION_UP, 20, 250);
        assertEquals(0, params.leftMargin);
    }

    @Test
    public void hideRemovesTheNotice() {
        assertSame(decor, container.getParent());

        // After hide and an idle, the frame no longer has a parent.
        notice.hide();
        idle();

        assertNull(container.getParent());
    }
}
