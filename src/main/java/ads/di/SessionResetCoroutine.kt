package ads.di

import ads.logging.EasyAdsLogger
import valrivik.SessionState
import java.util.logging.Level

/**
 * A new session zeroes the banner, interstitial and rewarded price ceiling show counts, so counts never
 * carry over between sessions.
 */
internal class SessionResetCoroutine(private val manager: AdsBootstrap) {
    suspend operator fun invoke(state: SessionState) {
        val priceCeiling = manager.priceCeiling
        val log = EasyAdsLogger
        val level = Level.FINE
        val enabled = log.isEnabled
        val logger = log.logger
        val tag = priceCeiling.TAG
        if (enabled) {
            logger.log(level, "$tag: onNewSession")
        }
        if (log.isEnabled) {
            logger.log(level, "$tag: resetCounters")
        }
        val settings = priceCeiling.prefs
        settings.bannerShowCounter = 0
        settings.interstitialShowCounter = 0
        settings.rewardedShowCounter = 0
    }
}
