// Stand-in for the Unity LevelPlay interstitial ad: each load fills with a placeholder ad
// (LevelPlayAdInfo), shown as a plain full-screen screen (the ironSource InterstitialActivity
// stand-in) that reports displayed, then closed.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo ad;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Fills with a placeholder ad of this ad unit. */
    public void loadAd() {
        ad = new LevelPlayAdInfo(adUnitId);
        if (listener != null) listener.onAdLoaded(ad);
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo shown = ad;
        if (shown == null) return;
        // one show per load
        ad = null;
        AppLovinFullscreenActivity.open(activity, InterstitialActivity.class, "Interstitial", new AppLovinFullscreenActivity.Listener() {
            @Override public void onDisplayed() {
                if (listener != null) listener.onAdDisplayed(shown);
            }

            @Override public void onClosed() {
                if (listener != null) listener.onAdClosed(shown);
            }
        });
    }
}
