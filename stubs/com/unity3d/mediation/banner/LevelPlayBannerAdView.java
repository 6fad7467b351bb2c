// Stand-in for the Unity LevelPlay banner view: each load fills it with a placeholder banner, a solid
// coloured view with a word on it (LevelPlayAdInfo of the view's ad unit).
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.unity3d.mediation.LevelPlayAdInfo;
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

    /**
     * The size is ignored here, unlike LevelPlay, where it sets the banner's size.
     */
    public void setAdSize(LevelPlayAdSize size) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Banner");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(200, 80, 40));
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LevelPlayAdInfo info = new LevelPlayAdInfo(adUnitId);
            LevelPlayBannerAdViewListener current = listener;
            if (current != null) {
                current.onAdLoaded(info);
                current.onAdDisplayed(info);
            }
        });
    }

    public void pauseAutoRefresh() {}

    public void resumeAutoRefresh() {}

    /**
     * Only drops the listener, so a load posted earlier still adds its placeholder but reports
     * nothing.
     */
    public void destroy() {
        listener = null;
    }
}
