// Stand-in for the Google Mobile Ads SDK entry point: init completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Unlike the SDK, initialize starts nothing and only posts completion to the main thread.
 */
public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus())
            );
        }
    }

    public static void setAppMuted(boolean muted) {}
}
