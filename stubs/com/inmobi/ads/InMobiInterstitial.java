// Stand-in for the InMobi SDK interstitial: every load fails (no fill) on the main thread; it never shows.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdEventListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    /**
     * Always false here since no load succeeds; InMobi gives true after a successful load.
     */
    public boolean isReady() {
        return false;
    }

    public void show() {}
}
