// Stand-in for the ad SDK's placement checker: a position is blocked in a slot for an ad
// type when that triple is in its set.
package com.kmqo.ads;

import java.util.HashSet;
import java.util.Set;

public class AdPlacementChecker {
    public final Set<String> blocked = new HashSet<>();

    public boolean isBlocked(String slot, String posId, int type) {
        return blocked.contains(slot + "/" + posId + "/" + type);
    }

    public static final class Holder {
        public static final AdPlacementChecker INSTANCE = new AdPlacementChecker();
    }
}
