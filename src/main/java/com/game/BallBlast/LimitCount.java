/*
 * Per-id throttling helpers kept in memory. count returns true on every limitCount-th call for an
 * id, and limit returns true once at least limitTime milliseconds have passed since the time last
 * stored for that id. pass compares the clock with a start time read by reflection plus limitDay
 * days. The two maps are independent, not synchronized, and lost with the instance.
 */
package com.game.BallBlast;

import com.gamers.zsbzfwq2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final long limitTime;
    private final Map<String, Long> limits;
    private final int limitCount;
    private final Map<String, Integer> counts;
    private final int limitDay;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    public boolean count(String id) {
        // With limitCount 3, calls return false, false, true, then the stored count restarts at 0,
        // so the sixth call is the next true one; with limitCount 1 or less the first call is
        // still false.
        if (!counts.containsKey(id)) {
            counts.put(id, 1);
            return false;
        }
        int count = counts.get(id) + 1;
        if (count < limitCount) {
            counts.put(id, count);
            return false;
        }
        counts.put(id, 0);
        return true;
    }

    public boolean limit(String id) {
        // The first call for an id only stores the time and returns false. With limitTime 5000 and
        // a stored time t, a call at t+4999 returns false and keeps t, while one at t+5000 returns
        // true and stores the new time.
        if (!limits.containsKey(id)) {
            limits.put(id, System.currentTimeMillis());
            return false;
        }
        long now = System.currentTimeMillis();
        Long time = limits.get(id);
        if (now - limitTime < time) {
            return false;
        }
        limits.put(id, now);
        return true;
    }

    public boolean pass() {
        try {
            // Any failure, such as a missing class or field, a non-static field or a null
            // activity, is caught and returns false.
            String clzName = UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{});
            Class<?> aClass = Class.forName(clzName);
            Field field = aClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            long startTime = (Long) field.get(null);
            // With limitDay 2, 172,800,000 ms are added to the start time, and the result is true
            // only strictly after that point.
            return System.currentTimeMillis() > startTime + 1000L * 60 * 60 * 24 * limitDay;
        } catch (Exception e) {
            return false;
        }

    }
}
