package app.consent

import logging.Logger2

public class AdsConsentModule(tag: String, name: String) : Logger2(tag, name) {

    public companion object {
        /**
         * This shared logger is tagged "AdsConsent" for consent code to log through.
         */
        @JvmField
        public val ADS_CONSENT: AdsConsentModule = AdsConsentModule("AdsConsent", "com.lorrafen.ads.consent")

        /** The shared logger's flag and java.util.logging logger, as the ads' consent sync reads them. */
        public val enabled: Boolean get() = ADS_CONSENT.isEnabled
        public val logger: java.util.logging.Logger get() = ADS_CONSENT.logger
    }
}
