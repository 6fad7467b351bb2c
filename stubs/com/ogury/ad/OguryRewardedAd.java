// Stand-in for the Ogury SDK rewarded ad: every load reports an error (no fill) on the main thread; it never shows.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryRewardedAd {
    private OguryRewardedAdListener listener;

    public OguryRewardedAd(Context context, String adUnitId) {}

    public OguryRewardedAdListener getListener() {
        return listener;
    }

    public void setListener(OguryRewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OguryRewardedAdListener current = listener;
            if (current != null) {
                current.onAdError(this, new OguryAdError(0, "No fill"));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
