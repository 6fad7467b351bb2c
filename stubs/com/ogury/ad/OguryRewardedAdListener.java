// Stand-in for the Ogury SDK rewarded ad listener.
package com.ogury.ad;

public interface OguryRewardedAdListener {
    void onAdLoaded(OguryRewardedAd rewardedAd);

    void onAdError(OguryRewardedAd rewardedAd, OguryAdError error);

    void onAdImpression(OguryRewardedAd rewardedAd);

    void onAdClicked(OguryRewardedAd rewardedAd);

    void onAdClosed(OguryRewardedAd rewardedAd);

    void onAdRewarded(OguryRewardedAd rewardedAd, OguryReward reward);
}
