package ads.interstitial.cycle

import android.app.Activity
import app.ads.session.AdSessionDependencies
import app.interstitial.InterstitialAd2
import app.interstitial.config.InterstitialConfig
import app.interstitial2.LoadStatus
import elveren.AdManager
import elveren.AdNetworkFilter.AllowAllFilter
import elveren.ElveRen
import elveren.ElveRenProperties
import kotlinx.coroutines.sync.Mutex

/**
 * Adapts one interstitial load cycle, tagged "Default" and allowing every ad network, to
 * AdManager. Every call goes to that single delegate.
 */
internal class ConfigRepository(
    adSessionDependencies: AdSessionDependencies,
    unitId: String,
    configUpdateMutex: Mutex
) : AdManager<InterstitialAd2, InterstitialConfig, LoadStatus> {

    private val delegate: InterstitialElveRen =
        InterstitialElveRen(
            adSessionDependencies,
            unitId,
            ElveRenProperties("Default", AllowAllFilter.ALLOW_ALL),
            configUpdateMutex
        )

    /**
     * The placement is not consulted; readiness is the delegate's alone.
     */
    override fun hasAd(placement: String): Boolean = delegate.isAdEnabled()

    override suspend fun preload(force: Boolean) = delegate.preload(force)

    override fun showAd(activity: Activity, placement: String) = delegate.showAd(activity, placement)

    override fun stop() = delegate.stop()

    override fun setConfig(config: InterstitialConfig) = delegate.setConfig(config)

    override fun clearCache() = delegate.clearCache()

    override suspend fun destroy() = delegate.destroy()

    override fun getLoadedAds() = delegate.getLoadedAds()

    override fun getStateFlow() = delegate.getStateFlow()

    override fun getEvents() = delegate.getEvents()

    override suspend fun fetchImpressionId() = delegate.fetchImpressionId()

    /**
     * The placement is ignored; every placement yields the same delegate.
     */
    override fun getElveRen(placement: String): ElveRen<InterstitialAd2, InterstitialConfig, LoadStatus> =
        delegate

    override fun getAds(): Collection<InterstitialAd2> {
        // A snapshot: the current ad, if any.
        return listOfNotNull(delegate.getError())
    }
}
