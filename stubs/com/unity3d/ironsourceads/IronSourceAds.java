// Stand-in for the ironSource ads SDK entry point (com.unity3d.ironsourceads.IronSourceAds): init reports success, ads never fill.
package com.unity3d.ironsourceads;

import android.content.Context;

public final class IronSourceAds {
    public enum AdFormat { INTERSTITIAL, REWARDED, BANNER }

    private IronSourceAds() {}

    public static void init(Context context, InitRequest request, InitListener listener) {
        if (listener != null) {
            listener.onInitSuccess();
        }
    }
}
