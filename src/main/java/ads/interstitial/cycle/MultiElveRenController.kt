/*
 * Spreads one interstitial ad manager over several load cycles that are built once at
 * construction. Placement-specific calls go to a single cycle found through the
 * placement-to-ad-unit map. Lifecycle, config and preload calls go to every cycle in allCycles
 * order, with the default first. Flows from the cycles are merged or combined into one, and all
 * cycles share the config update mutex passed in.
 */
package ads.interstitial.cycle

import android.app.Activity
import app.ads.config2.MultiPlacementConfig
import app.ads.model2.Ad2
import app.ads.session.AdSessionDependencies
import ads.analytics.AdLoadStateInfo
import app.interstitial.InterstitialAd2
import app.interstitial.config.InterstitialConfig
import app.interstitial2.LoadStatus
import app.metrics2.MetricsEvent
import elveren.AdManager
import elveren.AdNetworkFilter
import elveren.ElveRen
import elveren.ElveRenProperties
import elveren.ImpressionIdResult
import elveren.ImpressionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex

/**
 * One load cycle per ad unit of the multi-placement config (Google networks only), plus a default
 * cycle allowing every network when the config enables it; a placement uses its ad unit's cycle,
 * or the default one.
 */
internal class MultiElveRenController(
    _adSessionDependencies: AdSessionDependencies,
    private val multiPlacementConfig: MultiPlacementConfig,
    private val configUpdateMutex: Mutex
) : AdManager<InterstitialAd2, InterstitialConfig, LoadStatus> {

    /**
     * Built only when the config enables a default; otherwise null, and then unmapped placements
     * have no cycle at all.
     */
    private val defaultCycle: InterstitialElveRen? = if (multiPlacementConfig.isDefaultEnabled) {
        val defaultAdUnit = multiPlacementConfig.defaultAdUnit
        val props = ElveRenProperties(
            defaultAdUnit,
            AdNetworkFilter.AllowAllFilter.ALLOW_ALL
        )
        InterstitialElveRen(
            _adSessionDependencies,
            defaultAdUnit,
            props,
            configUpdateMutex
        )
    } else {
        null
    }

    /**
     * distinct makes placements that share an ad unit share one cycle: placements a and b both on
     * unit X yield a single entry keyed by X. The LinkedHashMap keeps the order of the values,
     * which fixes the cycle order used below.
     */
    private val cyclesByPlacement = multiPlacementConfig.placementToAdUnitMap.values.distinct().associateWithTo(
        LinkedHashMap()
    ) {
        InterstitialElveRen(
            _adSessionDependencies,
            it,
            ElveRenProperties(it, AdNetworkFilter.GoogleNetworkFilter.ALLOW_NONE),
            this.configUpdateMutex
        )
    }

    /**
     * An unmapped placement gives a null unit, so the lookup misses and the default cycle, which
     * may be null, is used.
     */
    private fun cycleFor(placement: String): InterstitialElveRen? =
        cyclesByPlacement[multiPlacementConfig.placementToAdUnitMap[placement]] ?: defaultCycle

    private fun allCycles() = listOfNotNull(defaultCycle, *cyclesByPlacement.values.toTypedArray())

    /**
     * A placement with no cycle counts as having no ad.
     */
    override fun hasAd(placement: String): Boolean = cycleFor(placement)?.isAdEnabled() ?: false

    override fun getAds(): Collection<InterstitialAd2> = allCycles().mapNotNull { it.getError() }

    override fun getElveRen(placement: String): ElveRen<InterstitialAd2, InterstitialConfig, LoadStatus>? =
        cycleFor(placement)

    override suspend fun preload(force: Boolean) {
        allCycles().forEach { it.preload(force) }
    }

    override fun showAd(activity: Activity, placement: String): ImpressionResult =
        cycleFor(placement)?.showAd(activity, placement) ?: ImpressionResult.Failure

    override fun stop() {
        allCycles().forEach { it.stop() }
    }

    override fun setConfig(config: InterstitialConfig) {
        allCycles().forEach { it.setConfig(config) }
    }

    override fun clearCache() {
        allCycles().forEach { it.clearCache() }
    }

    override suspend fun destroy() {
        allCycles().forEach { it.destroy() }
    }

    /**
     * Starts a load on every cycle; the first started cycle's impression id is the result.
     */
    override suspend fun fetchImpressionId(): ImpressionIdResult {
        // Every cycle is still asked to fetch. The result is the first non-Failure answer in cycle
        // order, and it stays Failure only if every cycle fails or there are no cycles.
        var result: ImpressionIdResult = ImpressionIdResult.Failure
        allCycles().forEach {
            val cycleResult = it.fetchImpressionId()
            if (result == ImpressionIdResult.Failure) result = cycleResult
        }
        return result
    }

    override fun getStateFlow(): Flow<AdLoadStateInfo> = allCycles().map { it.getStateFlow() }.merge()

    override fun getLoadedAds(): Flow<Map<String, Ad2>> =
        combine(*allCycles().map { it.getLoadedAds() }.toTypedArray()) {
            val combined = LinkedHashMap<String, Ad2>()
            for (d in it) {
                combined.putAll(d)
            }
            combined
        }

    override fun getEvents(): Flow<MetricsEvent> = allCycles().map { it.getEvents() }.merge()
}
