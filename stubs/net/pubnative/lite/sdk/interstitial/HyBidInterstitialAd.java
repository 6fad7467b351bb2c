// Stand-in for the HyBid (Verve / PubNative) SDK interstitial: every load fails (no fill) on the main thread; it never shows.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HyBidInterstitialAd {
    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private Listener listener;

    /**
     * The app token and zone id are ignored here; the real SDK uses them to request ads.
     */
    public HyBidInterstitialAd(Context context, String appToken, String zoneId, Listener listener) {
        this.listener = listener;
    }

    public void setMediation(boolean isMediation) {}

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener current = listener;
            if (current != null) {
                current.onInterstitialLoadFailed(new Exception("No fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {}

    public void destroy() {
        listener = null;
    }
}
