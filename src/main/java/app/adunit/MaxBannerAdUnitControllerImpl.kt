/*
 * Picks the banner ad unit to serve: the main unit, or the secondary unit once enough impressions
 * have been counted. Two flows on the main scope keep the impression count and the last-active
 * time in the preferences. A long enough inactive period resets both, which returns to the main
 * unit. Both flows, the init block and the adUnit getter call switchAdUnit, which recomputes the
 * unit and records each change.
 */
package app.adunit

import ads.analytics.AdTypeAnalytics
import ads.maxconfig.MediationConfig
import ads.maxmapping.DensityResource
import ads.prefs.AdsPreferences
import ads.logging.EasyAdsLogger
import analytics2.AnalyticsFacade
import com.lorrafen.analytics.event.Event
import app.ads.banner.BannerEventTracker
import app.ads.model.AdType
import app.ads.model.TypedAdUnit
import app.ads.utils.AppForegroundTracker
import app.ads.utils.FlowProxy
import app.coroutine3.AppScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MaxBannerAdUnitControllerImpl(
    private val adUnitHolder: AdTypeAnalytics,
    private val settings: AdsPreferences,
    dependencies: AnalyticsFacade,
    private val analytics: BannerEventTracker,
    private val adsProvider: DensityResource,
    impressionsSource: FlowProxy<*>,
    foregroundTracker: AppForegroundTracker,
) : AdUnitController {

    /**
     * Read again on every access, so each check uses whatever configuration the provider holds at
     * that moment.
     */
    private val config: MediationConfig
        get() = adsProvider.config.networkConfig.mediationConfig

    /**
     * When the last choice was null, every read retries the choice instead of returning a cached
     * null.
     */
    override val adUnit: TypedAdUnit?
        get() = currentAdUnit ?: switchAdUnit(config)

    private var currentAdUnit: TypedAdUnit? = null

    init {
        foregroundTracker.observeState(emitImmediately = true)
            .onEach { state ->
                // 101 checks the inactive time and may reset impressions, 100 stores the last active time
                if (state == 101 && config.isEnabled) {
                    // With a 30 second timeout, an inactive gap of 30000 ms or more resets the
                    // count; 29999 ms does not.
                    val time = System.currentTimeMillis() - settings.bannerAdUnitLastActiveTimestamp
                    if (time >= config.timeoutSeconds * 1000L) {
                        EasyAdsLogger.fine {
                            "[AdUnitController] inactive time = ${time}ms, resetting impressions"
                        }
                        // With the count back at zero, the switch below selects the main unit
                        // again.
                        settings.bannerAdUnitSwitchImpressions = 0
                        settings.bannerAdUnitLastActiveTimestamp = 0
                        switchAdUnit(config)
                    }
                } else if (state == 100) {
                    settings.bannerAdUnitLastActiveTimestamp = System.currentTimeMillis()
                }
            }
            .launchIn(AppScopes.mainScope)

        impressionsSource.events
            .onEach {
                if (config.isEnabled) {
                    // Each impression adds one and stamps the time, so an active session never
                    // reaches the inactivity timeout.
                    val newCount = settings.bannerAdUnitSwitchImpressions + 1
                    EasyAdsLogger.fine { "[AdUnitController] impressions count incremented: $newCount" }
                    settings.bannerAdUnitLastActiveTimestamp = System.currentTimeMillis()
                    settings.bannerAdUnitSwitchImpressions = newCount
                    switchAdUnit(config)
                }
            }
            .launchIn(AppScopes.mainScope)

        // Sets an initial unit straight away, so adUnit has a value before either flow emits.
        switchAdUnit(config)
    }

    private fun switchAdUnit(config: MediationConfig): TypedAdUnit? {
        val newAdUnit = when {
            // The comparison is strict: with impressionsLimit 3, the fourth impression moves to
            // the secondary unit. An empty secondary id gives null here, even when a main id
            // exists.
            config.isSecondaryEnabled &&
                    settings.bannerAdUnitSwitchImpressions > config.impressionsLimit -> {
                config.secondaryAdUnitId
                    .takeIf { it.isNotEmpty() }
                    ?.let { TypedAdUnit(it, AdType.SECOND) }
            }
            config.adUnitId.isNotEmpty() ->
                TypedAdUnit(config.adUnitId, AdType.MAIN)
            else -> null
        }

        // Only a real change to a non-null unit updates the ad type and sends the event, so
        // repeated calls with the same unit stay silent.
        if (newAdUnit != currentAdUnit && newAdUnit != null) {
            adUnitHolder.type = newAdUnit.adType
            Event.Builder("ad_adunit").apply {
                analytics.dataEnricher.enrichData(this, null)
                analytics.networkEnricher.enrichProvider(this)
                putString("banner", "ad_type")
            }.build().sendAsync(analytics.tracker)
            EasyAdsLogger.config { "[AdUnitController] adUnit switched to $newAdUnit" }
        }

        // Stored even when null, so the adUnit getter tries again on the next read.
        currentAdUnit = newAdUnit
        return newAdUnit
    }
}
