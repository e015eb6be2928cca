/*
 * Checks LimitCount's count, limit and pass answers for a few constructor settings.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countAnswersTrueOnEveryNthCallPerId() {
        // With a second argument of 3, calls 1 to 6 for "a" answer false, false, true, false,
        // false, true; "b" keeps its own count, so its first call is false.
        LimitCount limitCount = new LimitCount(0, 3, 1);
        boolean[] answers = new boolean[6];
        for (int i = 0; i < 6; i++) {
            answers[i] = limitCount.count("a");
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, answers);
        assertFalse(limitCount.count("b"));
    }

    @Test
    public void limitAnswersTrueOnlyOnceTheLimitTimeHasPassed() {
        // With an hour's limit the answer stays false within the test; with 0, the first call is
        // false and each later call true.
        LimitCount hourly = new LimitCount(60 * 60 * 1000L, 1, 1);
        assertFalse(hourly.limit("a"));
        assertFalse(hourly.limit("a"));

        LimitCount immediate = new LimitCount(0, 1, 1);
        assertFalse(immediate.limit("a"));
        assertTrue(immediate.limit("a"));
        assertTrue(immediate.limit("a"));
    }

    @Test
    public void passStaysFalseWhileTheStartTimeCannotBeRead() {
        Robolectric.buildActivity(GameActivity.class).setup();

        // Even after a GameActivity has started, the start time cannot be read here, so pass
        // answers false.
        assertFalse(new LimitCount(0, 1, 0).pass());
    }
}
