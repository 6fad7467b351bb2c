package ads.interstitial.cycle

import app.ads.config2.MultiPlacementConfig
import app.ads.model2.Ad2
import app.ads.session.AdSessionDependencies
import ads.analytics.AdLoadStateInfo
import app.interstitial.InterstitialAd2
import app.interstitial.analytics.InterstitialAnalyticsData
import app.interstitial.config.InterstitialConfig
import app.metrics2.MetricsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex
import elveren.AdController2
import elveren.AdNetworkFilter
import elveren.ElveRen
import elveren.ElveRenProperties

class MultiElveRenController internal constructor(
        _adSessionDependencies: AdSessionDependencies,
        private val multiPlacementConfig: MultiPlacementConfig,
        private val configUpdateMutex: Mutex
) : AdController2<InterstitialAd2, InterstitialConfig, InterstitialAnalyticsData>() {
    private val defaultCycle: InterstitialElveRen? = if (multiPlacementConfig.defaultEnabled) {
        val defaultAdUnit = multiPlacementConfig.defaultAdUnit
        val props = ElveRenProperties(
                defaultAdUnit.toString(),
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
    private val cyclesByPlacement = multiPlacementConfig.placementToAdUnitMap.values.distinct().associateWithTo(
            LinkedHashMap(),
            {
                InterstitialElveRen(
                        _adSessionDependencies,
                        it,
                        ElveRenProperties("$it", AdNetworkFilter.GoogleNetworkFilter.ALLOW_NONE),
                        this.configUpdateMutex
                )
            })

    override fun isReady(placement: String): Boolean = (cyclesByPlacement[multiPlacementConfig.placementToAdUnitMap[placement]] ?: defaultCycle)?.isReady
            ?: false

    override suspend fun destroyAd(force: Boolean) {
        allCycles().forEach { it.destroyAd(force) }
    }

    override val events: Flow<AdLoadStateInfo>
        get() = allCycles().map {
            it.attemptStateFlow
        }.merge()

    override suspend fun destroy() {
        allCycles().forEach { it.destroy() }
    }

    override val loadedAds: Flow<Map<String, Ad2>>
        get() {
            val loadedAds = combine(*allCycles().map {
                it.dalvaVelStateFlow
            }.toTypedArray()) {
                val combined = LinkedHashMap<String, Ad2>()
                for (d in it) {
                    combined.putAll(d)
                }
                combined
            }
            return loadedAds
        }

    override fun cycleFor(placement: String): ElveRen? = cyclesByPlacement[multiPlacementConfig.placementToAdUnitMap[placement]] ?: defaultCycle

    override val stateFlow: Flow<MetricsEvent>
        get() = allCycles().map {
            it.cacheEventsFlow
        }.merge()

    override fun allCycles() = listOfNotNull(defaultCycle, *cyclesByPlacement.values.toTypedArray())
}
