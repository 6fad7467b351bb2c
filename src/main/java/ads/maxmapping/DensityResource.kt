package ads.maxmapping

import ads.maxconfig.AdMediationConfig
import ads.maxconfig.DalvaVelConfig
import analytics2.AnalyticsFacade
import app.ads.model2.Ad2
import app.config2.AppDependencies
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.Deferred
import obrivex.AdNetworkWrapper

/**
 * The AppLovin MAX mediator network: its config (MAX mediation plus AppLovin post-bid), its
 * initialization and the revenue its ads report. Its callers also know it as [MaxProvider] and
 * [IBiddingAdType].
 */
internal class DensityResource(
    private val analytics: AnalyticsFacade,
    initialConfig: Config,
    dependencies: AppDependencies,
) : AdNetworkWrapper<DensityResource.Config>(AdNetwork.ApplovinMax, initialConfig, dependencies) {

    /** The ads config's MAX part; the network is on when MAX mediation is. */
    data class Config(
        val maxConfig: AdMediationConfig,
        val applovinConfig: DalvaVelConfig,
    ) : AdNetworkSettings {
        override val isEnabled: Boolean get() = maxConfig.isEnabled
        override val adNetwork: AdNetwork get() = AdNetwork.ApplovinMax
        override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean =
            maxConfig.isAllowed(adType, adProvider)
    }

    init {
        onConfigUpdated(initialConfig)
    }

    /** Completes once the MAX SDK is initialized. */
    val initialization: Deferred<Unit> get() = resultFlow

    /** The MAX SDK needs no start call of its own here: it is up once the network is enabled. */
    override fun initialize(success: () -> Unit, failure: (Throwable) -> Unit) {
        success()
    }

    fun updateConfig(config: Config) {
        this.config = config
    }

    /** Reports a paid MAX impression as `ad_<type>_impression_check`, revenue in units (not per mille). */
    fun onRevenuePaid(impressionData: Ad2, position: Any?) {
        val event = Event.EventBuilder("ad_${impressionData.adTypeName}_impression_check", false)
        event.putString(impressionData.network.networkName, "networkName")
        event.putString(impressionData.networkPlacement ?: "unknown", "networkPlacement")
        event.putString(impressionData.creativeId, "creativeId")
        event.data.putDouble("revenue", impressionData.revenue / 1000.0)
        event.build().accept(analytics)
    }
}

/** The MAX network as the interstitial mediator manager names it. */
internal typealias MaxProvider = DensityResource

/** The MAX network as the bidding loaders name it. */
internal typealias IBiddingAdType = DensityResource
