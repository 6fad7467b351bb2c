// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: initialization never completes as a real network, requests report no fill.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {
    private static boolean initialized;

    private InneractiveAdManager() {}

    public static void setUseLocation(boolean useLocation) {}

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
        }
    }
}
