// Stand-in for the InMobi SDK banner view: an empty view whose every load fails (no fill) on the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setAnimationType(AnimationType type) {}

    public void setEnableAutoRefresh(boolean enabled) {}

    public void setBannerSize(int widthDp, int heightDp) {}

    public void load() {
        // This stub requests nothing, unlike InMobi: it only posts a no-fill failure to the
        // listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdEventListener current = listener;
            if (current != null) {
                current.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
