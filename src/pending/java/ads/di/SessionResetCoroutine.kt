package ads.di

import ads.logging.EasyAdsLogger
import valrivik.BannerView2
import java.util.logging.Level

/**
 * A new session zeroes the banner, interstitial and rewarded impression counts, so counts never
 * carry over between sessions.
 */
class SessionResetCoroutine(private val manager: AdEventListener) {
    suspend operator fun invoke(state: BannerView2) {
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
