// Stand-in for the Unity LevelPlay banner view: an empty view whose loads report no fill.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void setAdSize(LevelPlayAdSize size) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayBannerAdViewListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(new LevelPlayAdError(adUnitId, 509, "No Fill"));
            }
        });
    }

    public void pauseAutoRefresh() {}

    public void resumeAutoRefresh() {}

    public void destroy() {
        listener = null;
    }
}
