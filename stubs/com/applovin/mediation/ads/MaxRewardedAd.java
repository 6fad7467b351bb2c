// Stand-in for the AppLovin MAX rewarded ad: each load fills with a placeholder ad (see
// PlaceholderMaxAd), shown as a plain full-screen screen (AppLovinFullscreenActivity) that reports
// displayed (and the revenue); closed after it was displayed, it grants the reward, then reports
// hidden, as MAX does.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private PlaceholderMaxAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new PlaceholderMaxAd(MaxAdFormat.REWARDED, adUnitId, extras);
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
        AppLovinFullscreenActivity.open(activity, AppLovinFullscreenActivity.class, "Rewarded", new AppLovinFullscreenActivity.Listener() {
            @Override public void onDisplayed() {
                displayed[0] = true;
                if (listener != null) listener.onAdDisplayed(shown);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            }

            @Override public void onClosed() {
                if (listener == null) return;
                if (displayed[0]) listener.onUserRewarded(shown, REWARD);
                listener.onAdHidden(shown);
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ad = null;
    }

    private static final MaxReward REWARD = new MaxReward() {
        @Override public String getLabel() {
            return "";
        }

        @Override public int getAmount() {
            return 0;
        }
    };
}
