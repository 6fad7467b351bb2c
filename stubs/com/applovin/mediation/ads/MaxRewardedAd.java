// Stand-in for the AppLovin MAX rewarded ad: loaded and shown as the interstitial stand-in
// (MaxInterstitialAd) is; closed after it was displayed, it grants the reward, then reports
// hidden, as MAX does.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED, "Rewarded");
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reportClosed(PlaceholderMaxAd shown, boolean displayed) {
        if (displayed) ((MaxRewardedAdListener) listener).onUserRewarded(shown, REWARD);
        super.reportClosed(shown, displayed);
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
