// Stand-in for the ad SDK's feed ad listener base.
package com.adkit.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public abstract class FeedAdListenerBase {
    public Object placementId;

    public abstract void onFeedAdLoaded(List<MMFeedAd> ads);

    public abstract void onFeedAdLoadError(MMAdError error);
}
