// Stand-in for the Ogury SDK banner listener.
package com.ogury.ad;

public interface OguryBannerAdViewListener {
    void onAdLoaded(OguryBannerAdView ad);

    void onAdError(OguryBannerAdView ad, OguryAdError error);

    void onAdClicked(OguryBannerAdView ad);

    void onAdImpression(OguryBannerAdView ad);

    void onAdClosed(OguryBannerAdView ad);
}
