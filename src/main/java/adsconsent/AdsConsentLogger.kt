package adsconsent

import logging.Logger2

/**
 * Logger of the AdsConsent ads module; EasyAdsLogger passes its level on to it.
 */
object AdsConsentLogger : Logger2("AdsConsent", "com.lorrafen.ads")
