/*
 * Contract for a rewarded ad: check validity, load with a config and listener, then show,
 * optionally with an activity, extras or both.
 */
package com.norlano.adn.ads.rewarded;

import android.app.Activity;

import com.norlano.adn.ads.AdConfig;

import java.util.Map;

public interface IRewardedAd {
    boolean isValid();

    void loadAd(AdConfig adConfig, RewardedAdListener adListener);

    void showAd();

    void showAd(Activity activity);

    void showAd(Map<String, Object> extras);

    void showAd(Activity activity, Map<String, Object> extras);
}
