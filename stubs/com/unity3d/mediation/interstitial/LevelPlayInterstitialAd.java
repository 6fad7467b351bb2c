// Stand-in for the Unity LevelPlay interstitial ad: a load never fills and reports no fill.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import com.unity3d.mediation.LevelPlayAdError;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill (error code 509) to the listener. */
    public void loadAd() {
        LevelPlayInterstitialAdListener current = listener;
        if (current != null) {
            current.onAdLoadFailed(new LevelPlayAdError(adUnitId, 509, "No fill"));
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity, String placementName) {
    }
}
