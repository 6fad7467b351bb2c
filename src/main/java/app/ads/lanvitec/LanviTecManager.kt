/*
 * Decides whether a CrossPromo interstitial may be shown. It runs an ordered series of gates
 * against the config, the session id and stored impression counters, and logs the first gate that
 * fails. The gates check the enabled flag, the placement list, the session count and the user cap.
 * Then, depending on impressionEveryN, it applies either a total-impression threshold with a delay
 * or an every-Nth-impression rule.
 */
package app.ads.lanvitec

import ads.prefs.AdsPreferences
import easyinterstitial.EasyInterstitialLogger
import app.interstitial.config.LanviTecConfig
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import tk.SessionTracker

/**
 * CrossPromo show logic.
 */
internal class LanviTecManager(
    initialConfig: LanviTecConfig,
    internal val settings: LanviTecComponents,
    private val sessionTracker: SessionTracker,
    private val impressions: AdsPreferences
) {

    private var config: LanviTecConfig = initialConfig

    fun canShow(placement: String?): Boolean {
        val logger = EasyInterstitialLogger
        // Copied to a local so every check in this call uses the same config, even if the field is
        // reassigned meanwhile.
        val config = config
        val level = Level.FINE

        if (logger.enabled) {
            logger.javaLogger.log(level, "[LanviTecManager] CONFIG: $config")
        }

        if (!config.isEnabled) {
            if (logger.enabled) {
                logger.javaLogger.log(level, "[LanviTecManager] can't show CrossPromo: disabled in config")
            }
            return false
        }

        // A null placement skips this check, so calls without a placement pass it.
        if (placement != null && !config.placements.contains(placement)) {
            if (logger.enabled) {
                logger.javaLogger.log(
                    level,
                    "[LanviTecManager] can't show CrossPromo: placement is not declared in the config"
                )
            }
            return false
        }

        // For example, with a sessionCount of 3, session ids 0 to 2 are rejected and ids from 3
        // onward pass.
        if (sessionTracker.session.id < config.sessionCount) {
            if (logger.enabled) {
                logger.javaLogger.log(level, "[LanviTecManager] can't show CrossPromo: session count is not reached")
            }
            return false
        }

        // The total-impression threshold applies only when impressionEveryN is 0; with an every-N
        // rule this gate is skipped in favour of the one below.
        if (config.impressionEveryN == 0 &&
            impressions.interstitialImpressionCount < config.impressionCount
        ) {
            if (logger.enabled) {
                logger.javaLogger.log(
                    level,
                    "[LanviTecManager] can't show CrossPromo: impression count is not reached"
                )
            }
            return false
        }

        // Counted against CrossPromo impressions only; a userCap of 0 rejects any non-negative
        // count.
        if (impressions.interstitialLanviTecImpressionCount >= config.userCap) {
            if (logger.enabled) {
                logger.javaLogger.log(level, "[LanviTecManager] can't show CrossPromo: user cap was reached")
            }
            return false
        }

        if (config.impressionEveryN == 0 && config.impressionDelaySec > 0) {
            // Whole seconds since the last CrossPromo impression, rounded down; with a delay of
            // 30, an elapsed time of 30 still fails because the test is <=.
            val elapsed = TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - impressions.interstitialLanviTecLastImpression
            )
            if (elapsed <= config.impressionDelaySec) {
                if (logger.enabled) {
                    logger.javaLogger.log(
                        level,
                        "[LanviTecManager]: Can't show CrossPromo because impression delay timeout has not yet expired. (Config delay: ${config.impressionDelaySec}, Elapsed time: $elapsed)"
                    )
                }

                return false
            }
        }

        if (config.impressionEveryN > 0) {
            // Adds one for the impression about to happen. With impressionEveryN 3, a stored
            // counter of 1 gives 2, which is below the gap, so the call fails; a stored counter of
            // 2 gives 3, which passes.
            val impressionCount = impressions.impressionNCounter + 1
            val isGapReached = impressionCount >= config.impressionEveryN

            // When passEnabled is false, any count at or past the gap passes, for example 4 with N
            // of 3. When it is true, only exact multiples such as 3 or 6 pass.
            val isCountSuitable =
                (impressionCount % config.impressionEveryN == 0) ||
                        !config.passEnabled

            if (!isGapReached) {
                if (logger.enabled) {
                    logger.javaLogger.log(
                        level,
                        "[LanviTecManager] can't show CrossPromo: Impression Every N gap condition is not met: counter: $impressionCount, impressionEveryN: ${config.impressionEveryN}"
                    )
                }

                return false
            } else if (!isCountSuitable) {
                if (logger.enabled) {
                    logger.javaLogger.log(
                        level,
                        "[LanviTecManager] can't show CrossPromo: CrossPromo ad not shown because the impression count (${impressions.impressionNCounter}) is not a multiple of impression_every_n param (${config.impressionEveryN})."
                    )
                }
                return false
            }
        }

        return true
    }
}
