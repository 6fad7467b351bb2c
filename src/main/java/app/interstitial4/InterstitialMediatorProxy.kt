/*
 * Wraps one interstitial mediator manager, chosen by the ad network policy in MediatorConfig, and
 * forwards calls to it. On construction, createMediator builds either the Max or the MelveLix
 * manager from the shared dependencies and stores it as currentManager. The load, canShow,
 * onAdShown and isShowing calls reach the manager only when it also implements
 * MediatorAdController; otherwise fixed defaults are returned. A coroutine on the main scope
 * completes the scope deferred once that manager's initialization finishes.
 */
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
import ads.bidding.di.MediatorManagerDependencies
import app.coroutine3.AppScopes
import app.ads.config3.MediatorConfig
import app.mediation.LoadResult
import kotlinx.coroutines.launch

internal class InterstitialMediatorProxy(
    config: MediatorConfig,
    val analytics: ElveRenProperties,
    val dependencies: InterstitialMediatorConfig
) : InterstitialMediator, MediatorAdController {

    /**
     * This is declared before currentManager, so it is initialized before the launched coroutine
     * in createMediator can read it.
     */
    val scope = CompletableDeferred<Unit>()
    var currentManager = createMediator(config)
    /**
     * createMediator reads its own parameter, not this property, so assigning the property after
     * currentManager is fine.
     */
    var config: MediatorConfig = config

    override fun load(force: Boolean): LoadResult =
        (currentManager as? MediatorAdController)?.load(force) ?: LoadResult.Idle

    /**
     * False when the config is disabled, even if the manager reports ready.
     */
    override fun isReady(): Boolean = config.isEnabled && currentManager.isReady()

    override fun isShowing(): Boolean =
        (currentManager as? MediatorAdController)?.isShowing() ?: false

    /**
     * A manager without controller support is never blocked, so this defaults to true.
     */
    override fun canShow(): Boolean =
        (currentManager as? MediatorAdController)?.canShow() ?: true

    override fun onAdShown() {
        (currentManager as? MediatorAdController)?.onAdShown()
    }

    /**
     * Read from the current manager on each call, not the proxy's own scope deferred.
     */
    override fun initialization(): Deferred<Unit> = currentManager.initialization()

    override suspend fun show(activity: Activity, latestState: InterstitialMediatorParams) =
        currentManager.show(activity, latestState)

    override fun isInitialized(): Boolean = currentManager.isInitialized()

    /**
     * The when needs a branch for each AdNetworkPolicy subtype. Max gets every dependency except
     * inventoryProvider; MelveLix gets only inventoryProvider, timeProvider and adLoader.
     */
    fun createMediator(config: MediatorConfig): InterstitialMediator =
        when (config.mediatorAdNetwork) {
            is AdNetworkPolicy.ApplovinMaxPolicy -> {
                val adSource = AmazonInterstitialLoader(dependencies.timeProvider, "[MaxAmazonInter]")
                val adLoader = MediatorManagerDependencies(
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

            is AdNetworkPolicy.MelveLixPolicy -> {
                val adSource = InterstitialAdSource(dependencies.timeProvider, "[MelveLixAmazonInter]")
                val adLoader = AdsDependencies(dependencies.inventoryProvider, adSource, dependencies.adLoader)
                MelveLixInterstitialMediatorManager(adLoader)
            }
        }.also { manager ->
            // Completes the proxy's deferred once the new manager's deferred has completed
            AppScopes.mainScope.launch {
                // Captures the deferred, waits for this manager's initialization, then completes
                // it; completing an already completed deferred has no effect.
                val deferred = scope
                manager.initialization().await()
                deferred.complete(Unit)
            }
        }
}
