// Stand-in for the Vungle (Liftoff) SDK's privacy settings, which can't be had here: the statuses
// given are kept for tests and go nowhere.
package com.vungle.ads;

public final class VunglePrivacySettings {

    /** The last GDPR status given, null until set. */
    public static Boolean gdprStatus;
    /** The consent message version given with it. */
    public static String gdprMessageVersion;
    /** The last CCPA status given, null until set. */
    public static Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
