// Stand-in for the Pangle SDK interstitial ad: loads report no fill.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class PAGInterstitialAd {
    public static final int NO_FILL = 20001;

    /**
     * Every load gets NO_FILL here, while Pangle's loadAd can fill.
     */
    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public abstract void setAdInteractionListener(PAGInterstitialAdInteractionListener listener);

    public abstract void show(Activity activity);
}
