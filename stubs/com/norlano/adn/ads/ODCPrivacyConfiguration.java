// Stand-in for the Norlano ad network SDK's privacy configuration, which can't be had here: the
// values given are kept for tests and go nowhere.
package com.norlano.adn.ads;

public final class ODCPrivacyConfiguration {

    /** The last user consent given, null until set. */
    public static volatile Boolean userConsent;
    /** The last do-not-sell flag given, null until set. */
    public static volatile Boolean doNotSell;

    private ODCPrivacyConfiguration() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
