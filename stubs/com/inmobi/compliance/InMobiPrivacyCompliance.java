// Stand-in for the InMobi SDK's privacy compliance setter: the do-not-sell flag is only kept.
package com.inmobi.compliance;

public final class InMobiPrivacyCompliance {
    /** The last do-not-sell flag set, null until set; kept for tests. */
    public static volatile Boolean doNotSell;

    private InMobiPrivacyCompliance() {}

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
