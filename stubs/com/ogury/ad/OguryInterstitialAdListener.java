// Stand-in for the Ogury SDK interstitial listener.
package com.ogury.ad;

public interface OguryInterstitialAdListener {
    void onAdLoaded(OguryInterstitialAd interstitialAd);

    void onAdImpression(OguryInterstitialAd interstitialAd);

    void onAdClicked(OguryInterstitialAd interstitialAd);

    void onAdClosed(OguryInterstitialAd interstitialAd);

    void onAdError(OguryInterstitialAd interstitialAd, OguryAdError error);
}
