// Stand-in for the BidMachine SDK rewarded ad: loads report no fill, it never shows.
package io.bidmachine.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class RewardedAd {
    private RewardedListener listener;

    public RewardedAd(Context context) {}

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public void load(RewardedRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(this, BMError.NoFill);
            }
        });
    }

    /**
     * Always null here, since no load ever succeeds; the real SDK gives the won bid after a load.
     */
    public AuctionResult getAuctionResult() {
        return null;
    }

    public void show() {}

    public void destroy() {
        listener = null;
    }
}
