// Stand-in for the BidMachine SDK banner listener with empty callbacks.
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public class SimpleBannerListener implements BannerListener {
    @Override
    public void onAdLoaded(BannerView view) {}

    @Override
    public void onAdLoadFailed(BannerView view, BMError error) {}

    @Override
    public void onAdShown(BannerView view) {}

    @Override
    public void onAdImpression(BannerView view) {}

    @Override
    public void onAdClicked(BannerView view) {}

    @Override
    public void onAdExpired(BannerView view) {}
}
