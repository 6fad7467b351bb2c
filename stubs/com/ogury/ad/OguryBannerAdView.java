// Stand-in for the Ogury SDK banner view: an empty view whose every load fails (no fill) on the main thread.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class OguryBannerAdView extends FrameLayout {
    private OguryBannerAdViewListener listener;

    public OguryBannerAdView(Context context, String adUnitId, OguryBannerAdSize size) {
        super(context);
    }

    public void setListener(OguryBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OguryBannerAdViewListener current = listener;
            if (current != null) {
                current.onAdError(this, new OguryAdError(2008, "No fill"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
