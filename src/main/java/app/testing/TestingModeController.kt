/*
 * Switches testing mode for logging, mediation debug and each ad network fragment according to a
 * testing config. This happens once at construction and again whenever an updated config differs
 * from the previous one.
 */
package app.testing

import ads.logging.EasyAdsLogger
import ads.maxmapping.MaxMappingDebug
import ets.testing.TestingConfig
import app.fragmentation.AdNetworkFragment
import java.util.logging.Level
import kotlin.properties.Delegates

internal class TestingModeController(
    initialConfig: TestingConfig,
    private val adNetworkFragments: List<AdNetworkFragment>
) {

    /**
     * Applies the initial config directly, because the observer below only fires when a later
     * assignment changes the value.
     */
    init {
        applyTestMode(initialConfig)
    }

    private var config: TestingConfig by Delegates.observable(initialConfig) { _, old, new ->
        if (old != new) {
            applyTestMode(new)
        }
    }

    /** Takes the testing part of an updated ads config. */
    fun updateConfig(config: TestingConfig) {
        this.config = config
    }

    private fun applyTestMode(config: TestingConfig) {
        // A null isEnabled leaves all current settings unchanged.
        val enabled: Boolean = config.isEnabled ?: return

        EasyAdsLogger.setLevel(
            if (enabled) Level.ALL else Level.OFF
        )

        MaxMappingDebug.enabled = enabled

        // Each fragment is switched separately, so a failure in one is logged and the remaining
        // fragments are still switched.
        adNetworkFragments.forEach { fragment ->
            runCatching { fragment.enableTesting?.invoke(enabled) }
                .onFailure {
                    if (EasyAdsLogger.enabled) {
                        EasyAdsLogger.logger.log(
                            Level.SEVERE,
                            "Unable to change test mode for ${fragment.adNetwork}",
                            it
                        )
                    }
                }
        }
    }
}
