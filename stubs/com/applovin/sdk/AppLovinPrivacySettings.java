// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin MAX SDK): keeps the consent flags it is given.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    /** The last values given; null until set. */
    public static Boolean hasUserConsent;
    public static Boolean doNotSell;

    private AppLovinPrivacySettings() {}

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        AppLovinPrivacySettings.doNotSell = doNotSell;
    }
}
