/*
 * Base for components that react to each new AdsConfig, plus helpers that turn parts of a config
 * into log text. Subclasses implement apply; AdsConfigManagerImpl calls apply on a banner, an
 * interstitial and a rewarded logger for every config it emits.
 */
package app.ads.config2

import auction.config.AuctionSettings
import app.ads.config3.CustomFloorConfig

/**
 * Receives updated [AdsConfig]s.
 */
abstract class ConfigListener {

    /**
     * Handles an updated config.
     */
    abstract fun apply(config: AdsConfig)

    companion object {
        /**
         * Returns "enabled" for true and "disabled" for false.
         */
        fun prettyState(enabled: Boolean): String = if (enabled) "enabled" else "disabled"

        /**
         * Returns a loggable representation for [AuctionSettings].
         */
        fun AuctionSettings.describeStep(): String = buildString {
            // A disabled setting prints only "disabled"; an enabled one with step 5 and priority 2
            // prints "enabled, step=5, priority=2".
            append(if (isEnabled) "enabled" else "disabled")
            if (isEnabled) {
                append(", step=")
                append(auctionConfig.step)
                append(", priority=")
                append(auctionConfig.priority)
            }
        }

        /**
         * Returns a loggable representation for [CustomFloorConfig].
         */
        fun CustomFloorConfig.describeFloors(): String = buildString {
            append(if (isEnabled) "enabled" else "disabled")
            if (isEnabled) {
                append(", floors=")
                append(floorsCpm)
                append(", cycleMode=")
                append(cycleMode)
                append(", dalvaVelMode=")
                append(dalvaVelMode)
                // Delays are joined by commas without spaces, for example [100,200]; an empty list
                // prints "[]".
                append(", delay_time=[")
                append(delayTimeMillis.joinToString(","))
                append(']')
            }
        }
    }
}
