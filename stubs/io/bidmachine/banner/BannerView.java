// Stand-in for the BidMachine SDK banner view: an empty view whose loads report no fill.
package io.bidmachine.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class BannerView extends FrameLayout {
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * The request, with its size and floors, is ignored here.
     */
    public void load(BannerRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(this, BMError.NoFill);
            }
        });
    }

    public AuctionResult getAuctionResult() {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
