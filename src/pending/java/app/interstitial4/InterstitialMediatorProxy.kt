package app.interstitial4

import android.app.Activity
import com.lorrafen.ads.AdNetworkPolicy
import elveren.ElveRenProperties
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import ads.bidding.max.AmazonInterstitialLoader
import ads.bidding.max.MaxInterstitialMediatorManager
import app.ads.melvelix2.InterstitialAdSource
import app.ads.melvelix2.MelveLixInterstitialMediatorManager
import adapter.deps.AdsDependencies
import maxadapter.MaxAdsDependencies
import app.coroutine3.AppScopes
import app.ads.config3.MediatorConfig
import app.mediation.LoadResult
import kotlinx.coroutines.launch

class InterstitialMediatorProxy(
    config: MediatorConfig,
    val analytics: ElveRenProperties,
    val dependencies: InterstitialMediatorConfig
) : InterstitialMediator, MediatorAdController {

    /**
     * Completed once a created manager's events deferred completes, and pending until then.
     */
    val scope = CompletableDeferred<Unit>()
    /**
     * Declared after scope and the constructor properties, because createMediator reads
     * dependencies and analytics and its coroutine reads scope.
     */
    var currentManager = createMediator(config)
    var config: MediatorConfig = config

    /**
     * A manager without MediatorAdController reports Idle instead of loading.
     */
    override fun load(force: Boolean): LoadResult =
        (currentManager as? MediatorAdController)?.load(force) ?: LoadResult.Idle

    /**
     * A disabled config reports not ready even when the manager is ready.
     */
    override val isReady: Boolean
        get() = config.isEnabled() && currentManager.isReady

    override fun isShowing(): Boolean =
        (currentManager as? MediatorAdController)?.isShowing() ?: false

    /**
     * Defaults to true, unlike isShowing, so a manager without the interface never blocks showing.
     */
    override fun canShow(): Boolean =
        (currentManager as? MediatorAdController)?.canShow() ?: true

    override fun onAdShown() {
        (currentManager as? MediatorAdController)?.onAdShown()
    }

    /**
     * Read from the current manager on each access, not the proxy's own scope deferred.
     */
    override val events: Deferred<Unit> get() = currentManager.events

    override suspend fun show(activity: Activity, latestState: InterstitialMediatorParams) =
        currentManager.show(activity, latestState)

    override val isInitialized: Boolean get() = currentManager.isInitialized

    /**
     * The when has no else branch, so a new AdNetworkPolicy value needs a branch here.
     */
    fun createMediator(config: MediatorConfig): InterstitialMediator =
        when (config.getMediatorAdNetwork()) {
            AdNetworkPolicy.Max -> {
                val adSource = AmazonInterstitialLoader(dependencies.timeProvider, "[MaxAmazonInter]")
                val adLoader = MaxAdsDependencies(
                    dependencies.floorProvider,
                    adSource,
                    dependencies.adLoader,
                    dependencies.priceCeiling,
                    dependencies.adCache,
                    analytics,
                    dependencies.metrics
                )
                MaxInterstitialMediatorManager(adLoader)
            }

            AdNetworkPolicy.MelveLix -> {
                val adSource = InterstitialAdSource(dependencies.timeProvider, "[MelveLixAmazonInter]")
                val adLoader = AdsDependencies(dependencies.inventoryProvider, adSource, dependencies.adLoader)
                MelveLixInterstitialMediatorManager(adLoader)
            }
        }.also { manager ->
            // Completes the proxy's deferred once the new manager's deferred has completed
            AppScopes.mainScope.launch {
                val deferred = scope
                manager.events.await()
                deferred.complete(Unit)
            }
        }
}
