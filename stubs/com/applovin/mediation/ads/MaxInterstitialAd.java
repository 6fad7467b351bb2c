// Stand-in for the AppLovin MAX interstitial: each load fills with a placeholder ad (see
// PlaceholderMaxAd), shown as a plain full-screen screen (AppLovinFullscreenActivity) that reports
// displayed (and the revenue), then hidden when closed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String title;
    private final Map<String, String> extras = new HashMap<>();
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private PlaceholderMaxAd ad;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.INTERSTITIAL, "Interstitial");
    }

    /** For the other full-screen formats (MaxRewardedAd). */
    protected MaxInterstitialAd(String adUnitId, MaxAdFormat format, String title) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.title = title;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    /**
     * Ignores the value, unlike MAX, which hands local extras on to the mediated networks.
     */
    public void setLocalExtraParameter(String key, Object value) {}

    /**
     * Always fills and posts onAdLoaded on the main thread; unlike MAX, no load here ever reports
     * onAdLoadFailed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new PlaceholderMaxAd(format, adUnitId, extras);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd(Activity activity) {
        showAd(null, activity);
    }

    public void showAd(String placement, Activity activity) {
        PlaceholderMaxAd shown = ad;
        if (shown == null) return;
        // one show per load
        ad = null;
        boolean[] displayed = {false};
        AppLovinFullscreenActivity.open(activity, AppLovinFullscreenActivity.class, title, new AppLovinFullscreenActivity.Listener() {
            @Override public void onDisplayed() {
                displayed[0] = true;
                if (listener != null) listener.onAdDisplayed(shown);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            }

            @Override public void onClosed() {
                if (listener != null) reportClosed(shown, displayed[0]);
            }
        });
    }

    /** The screen was closed (after it was displayed or not). */
    protected void reportClosed(PlaceholderMaxAd shown, boolean displayed) {
        listener.onAdHidden(shown);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ad = null;
    }
}
