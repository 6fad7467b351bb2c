/*
 * Public rewarded ad handle that builds a RewardedAdDelegate for the given context and ad unit id.
 * It passes each of the six IRewardedAd calls straight through to that delegate, including the
 * four showAd overloads with their activity and extras arguments.
 */
package com.norlano.adn.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norlano.adn.ads.AdConfig;
import com.norlano.adn.signals.RewardedAdDelegate;

import java.util.Map;

public class RewardedAd implements IRewardedAd {

    /**
     * Final and set only in the constructor, so one delegate serves this handle for its whole
     * life.
     */
    public final IRewardedAd delegate;

    public RewardedAd(@NonNull Context context, @NonNull String adUnitId) {
        delegate = new RewardedAdDelegate(context, adUnitId);
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public void loadAd(AdConfig adConfig, RewardedAdListener adListener) {
        delegate.loadAd(adConfig, adListener);
    }

    @Override
    public void showAd() {
        delegate.showAd();
    }

    @Override
    public void showAd(Activity activity) {
        delegate.showAd(activity);
    }

    @Override
    public void showAd(Map<String, Object> extras) {
        delegate.showAd(extras);
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extras) {
        delegate.showAd(activity, extras);
    }
}
