// Stand-in for the ironSource SDK entry point (com.ironsource.mediationsdk.IronSource): never fills.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import org.json.JSONObject;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ISDemandOnlyInterstitialListener demandOnlyInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener demandOnlyRewardedListener;
    private static LevelPlayRewardedVideoManualListener rewardedManualListener;

    private IronSource() {}

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandOnlyInterstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandOnlyRewardedListener = listener;
    }

    public static void setMelveLixRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedManualListener = listener;
    }

    public static void setNetworkData(String networkKey, JSONObject networkData) {}

    /**
     * The listener is dropped in this stub, so no impression data is ever delivered.
     */
    public static void addImpressionDataListener(ImpressionDataListener listener) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    /** Reports no fill to the demand-only interstitial listener. */
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        // Unlike ironSource, which requests an ad, this stub never loads one: it only posts a
        // no-fill failure on the main thread.
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(instanceId, IronSourceError.noFill());
            }
        });
    }

    /** A demand-only banner layout for the activity. */
    public static com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity) {
        return new com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout(activity);
    }

    /** Reports no fill to the layout's demand-only banner listener. */
    public static void loadISDemandOnlyBanner(Activity activity, com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout layout, String instanceId) {
        MAIN.post(() -> {
            com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            if (listener != null) {
                listener.onBannerAdLoadFailed(instanceId, IronSourceError.noFill());
            }
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {}

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return false;
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        // ironSource shows a loaded ad here; this stub only posts a show failure with the no-fill
        // error.
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
            if (listener != null) {
                listener.onInterstitialAdShowFailed(instanceId, IronSourceError.noFill());
            }
        });
    }

    /** Reports no fill to the manual rewarded listener. */
    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedManualListener;
            if (listener != null) {
                listener.onAdLoadFailed(IronSourceError.noFill());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(Activity activity, String placementName) {}
}
