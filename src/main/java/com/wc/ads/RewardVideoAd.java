/*
 * A rewarded video ad of one position, holding the network's RewardVideoAD object.
 */
package com.wc.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardVideoAd extends BaseAd<RewardVideoAd, RewardVideoAd.RewardVideoListener> {
    public RewardVideoAD sdkAd;

    public interface RewardVideoListener extends BaseAd.Listener<RewardVideoAd> {
    }
}
