// Stand-in for the BidMachine SDK interstitial: loads report no fill, it never shows.
package io.bidmachine.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class InterstitialAd {
    private InterstitialListener listener;

    public InterstitialAd(Context context) {}

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The request, with its floors, is ignored here.
     */
    public void load(InterstitialRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(this, BMError.NoFill);
            }
        });
    }

    public AuctionResult getAuctionResult() {
        return null;
    }

    public boolean canShow() {
        return false;
    }

    public void show() {}

    public void destroy() {
        listener = null;
    }
}
