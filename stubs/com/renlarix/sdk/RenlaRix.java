// Stand-in for the RenlaRix SDK's entry point, which can't be had here: the privacy preferences
// given are kept for tests and go nowhere.
package com.renlarix.sdk;

import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences;

public final class RenlaRix {

    /** The last privacy preferences given, null until set. */
    public static volatile RenlaRixPrivacyPreferences privacyPreferences;

    private RenlaRix() {
    }

    public static void setPrivacyPreferences(RenlaRixPrivacyPreferences preferences) {
        privacyPreferences = preferences;
    }
}
