/*
 * Public interstitial handle that builds an InterstitialAdDelegate for the given context and ad
 * unit id. It forwards every IInterstitialAd call to that delegate unchanged, so validity, loading
 * and showing all happen there.
 */
package com.norlano.adn.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norlano.adn.ads.AdConfig;
import com.norlano.adn.interstitialcore.InterstitialAdDelegate;

public class InterstitialAd implements IInterstitialAd {
    /**
     * Set once in the constructor; its declared type limits callers to the IInterstitialAd
     * methods.
     */
    public final IInterstitialAd delegate;

    public InterstitialAd(@NonNull Context context, @NonNull String adUnitId) {
        delegate = new InterstitialAdDelegate(context, adUnitId);
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public void loadAd(AdConfig adConfig, InterstitialAdListener listener) {
        delegate.loadAd(adConfig, listener);
    }

    @Override
    public void showAd() {
        delegate.showAd();
    }

    @Override
    public void showAd(Activity activity) {
        delegate.showAd(activity);
    }
}
