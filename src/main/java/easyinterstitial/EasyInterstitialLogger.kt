package easyinterstitial

import logging.Logger2

/**
 * Logger of the EasyInterstitial ads module; EasyAdsLogger passes its level on to it.
 */
object EasyInterstitialLogger : Logger2("EasyInterstitial", "com.lorrafen.ads") {
    /** This logger, as callers that reach it through a holder name it. */
    val log: EasyInterstitialLogger
        get() = this
}
