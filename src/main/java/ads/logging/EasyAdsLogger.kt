package ads.logging

import adsanalytics.AdsAnalyticsLogger
import adsconsent.AdsConsentLogger
import app.rewardedlog.RewardedLog
import easybanner.EasyBannerLogger
import easyinterstitial.EasyInterstitialLogger
import selnerel.SelneRelLogger
import logging.Logger2
import mediator.MediatorLogger
import dalvavel.DalvaVelLogger
import java.util.logging.Level

/**
 * Root ads logger. Changing its level also pushes that level to every ads module logger listed
 * below, so a module logger left off this list keeps its own level.
 */
internal object EasyAdsLogger : Logger2("EasyAds", "com.lorrafen.ads") {
    /** This logger, as callers that reach it through a holder name it. */
    val instance: EasyAdsLogger
        get() = this
    val LOGGER: EasyAdsLogger
        get() = this
    val log: EasyAdsLogger
        get() = this

    /** Sets the level of this logger and the module loggers, as the testing mode does. */
    @JvmName("applyLevel")
    fun setLevel(level: Level) = updateLevel(level)

    inline fun fine(message: () -> String) {
        if (isEnabled) logger.log(Level.FINE, message())
    }

    inline fun config(message: () -> String) {
        if (isEnabled) logger.log(Level.CONFIG, message())
    }

    override fun updateLevel(level: Level) {
        super.updateLevel(level)
        AdsAnalyticsLogger.updateLevel(level)
        AdsConsentLogger.updateLevel(level)
        MediatorLogger.updateLevel(level)
        DalvaVelLogger.updateLevel(level)
        EasyBannerLogger.updateLevel(level)
        EasyInterstitialLogger.updateLevel(level)
        SelneRelLogger.updateLevel(level)
        RewardedLog.updateLevel(level)
    }
}
