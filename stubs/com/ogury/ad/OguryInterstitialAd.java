// Stand-in for the Ogury SDK interstitial: every load reports an error (no fill) on the main thread; it never shows.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryInterstitialAd {
    private OguryInterstitialAdListener listener;

    public OguryInterstitialAd(Context context, String adUnitId) {}

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OguryInterstitialAdListener current = listener;
            if (current != null) {
                current.onAdError(this, new OguryAdError(0, "No fill"));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
