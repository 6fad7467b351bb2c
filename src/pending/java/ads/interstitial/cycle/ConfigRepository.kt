package ads.interstitial.cycle

import app.ads.session.AdSessionDependencies
import app.interstitial.InterstitialAd2
import app.interstitial.config.InterstitialConfig
import app.interstitial2.InterstitialListener
import elveren.AdNetworkFilter.AllowAllFilter
import elveren.ElveRenProperties
import kotlinx.coroutines.sync.Mutex

/**
 * Adapts one interstitial load cycle, tagged "Default" and allowing every ad network, to both
 * AdManager and AdController2. Every call goes to that single delegate.
 */
internal class ConfigRepository(
    adSessionDependencies: AdSessionDependencies,
    unitId: String,
    configUpdateMutex: Mutex
) :
    AdManager,
    AdController2<InterstitialAd2, InterstitialConfig, InterstitialListener> {

    private val delegate: ElveRen<InterstitialAd2, InterstitialConfig, InterstitialListener> =
        InterstitialElveRen(
            adSessionDependencies,
            unitId,
            ElveRenProperties("Default", AllowAllFilter.ALLOW_ALL),
            configUpdateMutex
        )

    /**
     * The placement is not consulted; readiness is the delegate's alone.
     */
    override fun isReady(placement: String): Boolean = delegate.isReady()

    // The delegate is always asked to load with force enabled.
    override suspend fun load(force: Boolean) = delegate.load(true)

    override fun events() = delegate.events()

    override suspend fun destroy() = delegate.destroy()

    override fun onConfigUpdated(config: InterstitialConfig) = delegate.onConfigUpdated(config)

    override fun adUnitStates() = delegate.adUnitStates()

    override fun start() = delegate.start()

    override suspend fun awaitReady() = delegate.awaitReady()

    override fun infoUpdates() = delegate.infoUpdates()

    override fun stop() = delegate.stop()

    /**
     * The tag is ignored; every tag yields the same delegate.
     */
    override fun getElveRen(tag: String): ElveRen<InterstitialAd2, InterstitialConfig, InterstitialListener> {
        return delegate
    }

    override fun getAds(): Collection<InterstitialAd2> {
        // toList copies, so callers get a snapshot that later loads do not change.
        return delegate.getAds().toList()
    }

}
