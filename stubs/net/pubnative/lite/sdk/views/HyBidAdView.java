// Stand-in for the HyBid (Verve / PubNative) SDK banner view: an empty view whose every load fails (no fill) on the main thread.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class HyBidAdView extends FrameLayout {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    public HyBidAdView(Context context) {
        super(context);
    }

    public void setAutoShowOnLoad(boolean autoShow) {}

    public void load(String zoneId, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(new Exception("No fill")));
    }

    public void destroy() {}
}
