// Stand-in for the BidMachine SDK rewarded listener with empty callbacks.
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public class SimpleRewardedListener implements RewardedListener {
    @Override
    public void onAdLoaded(RewardedAd ad) {}

    @Override
    public void onAdLoadFailed(RewardedAd ad, BMError error) {}

    @Override
    public void onAdShowFailed(RewardedAd ad, BMError error) {}

    @Override
    public void onAdImpression(RewardedAd ad) {}

    @Override
    public void onAdClicked(RewardedAd ad) {}

    @Override
    public void onAdExpired(RewardedAd ad) {}

    @Override
    public void onAdClosed(RewardedAd ad, boolean finished) {}

    @Override
    public void onAdRewarded(RewardedAd ad) {}
}
