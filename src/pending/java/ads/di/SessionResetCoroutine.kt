package ads.di

import ads.logging.EasyAdsLogger
import valrivik.SessionState
import java.util.logging.Level

/**
 * A new session zeroes the banner, interstitial and rewarded impression counts, so counts never
 * carry over between sessions.
 */
internal class SessionResetCoroutine(private val manager: AdsBootstrap) {
    suspend operator fun invoke(state: SessionState) {
        val priceCeiling = manager.priceCeiling
        val log = EasyAdsLogger.log
        val level = Level.FINE
        val enabled = log.enabled
        val logger = log.logger
        val tag = priceCeiling.tag
        if (enabled) {
            logger.log(level, "$tag: onNewSession")
        }
        if (log.enabled) {
            logger.log(level, "$tag: resetCounters")
        }
        val settings = priceCeiling.settings
        settings.bannerImpressionCount = 0
        settings.interstitialImpressionCount = 0
        settings.rewardedImpressionCount = 0
    }
}
