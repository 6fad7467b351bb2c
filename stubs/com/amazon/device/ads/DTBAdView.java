// Stand-in for the Amazon Publisher Services SDK banner view: rendering a bid reports failure.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {
    private DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The bid is never rendered: the listener always hears onAdFailed on the main thread, unlike
     * the real view, which loads the ad.
     */
    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DTBAdBannerListener current = listener;
            if (current != null) {
                current.onAdFailed(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
