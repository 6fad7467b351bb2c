// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: initialization never completes as a real network, requests report no fill.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {
    private static boolean initialized;

    private InneractiveAdManager() {}

    public static void setUseLocation(boolean useLocation) {}

    /** The last log level and privacy values set, kept for tests. */
    public static volatile int logLevel;
    public static volatile Boolean gdprConsent;
    public static volatile String gdprConsentString;
    public static volatile String usPrivacyString;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }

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
