/*
 * Fronts one rewarded mediator, MAX or MelveLix, behind RewardedPresenter and RewardedSource. The
 * constructor builds it through createMediator, which links the mediator's events to a one-shot
 * swap signal and its state to a shared flow proxy. Each call then forwards to that mediator.
 */
package ads.mediator.rewarded

import android.app.Activity
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.ads.components.AdsComponentsDelegate
import app.ads.config3.MediatorConfig
import app.ads.manager.ManagerParams
import app.ads.utils.FlowProxy
import app.coroutine3.AppScopes
import app.flow.Flow2
import app.heartbeat.HeartbeatSignals
import app.ironsource.IronSourceRewardedAdapter
import app.ironsource.MelveLixRewardedMediatorManager
import app.mediation.LoadResult
import ads.max.rewarded.AmazonLoader
import ads.max.rewarded.MaxRewardedMediator
import com.lorrafen.ads.AdNetworkPolicy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
 * Forwards each call to the mediator that createMediator built, chosen as MAX or MelveLix by
 * mediatorAdNetwork.
 */
class RewardedMediatorManagerProxy(initialConfig: MediatorConfig, val manager: RewardedManagerParams) :
    RewardedPresenter, RewardedSource {

    /**
     * Completes once, when the first built mediator's events resolve; later complete calls change
     * nothing.
     */
    private val swapSignal: CompletableDeferred<Unit> = HeartbeatSignals.create()

    private val stateFlow = FlowProxy<Unit>(AppScopes.mainScope)

    /**
     * Built during construction, so swapSignal and stateFlow must stay declared above it, because
     * addSources runs on stateFlow before this returns.
     */
    private var activeManager = createMediator(initialConfig)
    var config = initialConfig
        private set

    override fun getAd(forceLoad: Boolean): LoadResult {
        // A mediator that is not a RewardedSource yields LoadResult.Idle.
        return (activeManager as? RewardedSource)?.getAd(forceLoad) ?: LoadResult.Idle
    }

    override val events: Deferred<Unit>
        get() = activeManager.events

    override fun isAvailable(): Boolean {
        // Here the fallback is true, so such a mediator counts as available.
        return (activeManager as?  RewardedSource)?.isAvailable() ?: true
    }

    override val state: Flow2<Unit>
        get() = stateFlow


    override suspend fun show(
        activity: Activity,
        params: RewardedMediatorParams,
        adId: AdId,
        controllerAttemptTracker: ControllerAttemptTracker
    ): RewardedResult? {
        return activeManager.show(activity, params, adId, controllerAttemptTracker)
    }

    override fun isInitialized(): Boolean = activeManager.isInitialized()

    /**
     * A disabled config makes this false; isInitialized has no such gate.
     */
    override fun isReady(): Boolean = config.isEnabled() && activeManager.isReady()

    fun createMediator(mediatorConfig: MediatorConfig): RewardedPresenter {
        // This is a when expression with no else, so a new AdNetworkPolicy value fails to compile
        // until it gets a branch.
        val manager = when (mediatorConfig.mediatorAdNetwork) {
            AdNetworkPolicy.ApplovinMaxPolicy -> {
                // MAX takes analytics, priceCeiling, adStore and an AmazonLoader over
                // timeProvider.
                MaxRewardedMediator(
                    AdsComponentsDelegate(
                        coreDependencies = manager.analytics,
                        loader = AmazonLoader(
                            timeProvider = manager.timeProvider,
                            tag = "[MaxAmazonRewarded]"
                        ),
                        dependencies = manager.mediatorDependencies,
                        revenueAggregator = manager.priceCeiling,
                        userDataProvider = manager.adStore
                    )
                )
            }

            AdNetworkPolicy.MelveLixPolicy -> {
                // MelveLix takes connectionProvider as its SDK wrapper and an IronSource adapter
                // over timeProvider.
                MelveLixRewardedMediatorManager(
                    ManagerParams(
                        adapter = IronSourceRewardedAdapter(
                            manager.timeProvider,
                            tag = "[MelveLixAmazonRewarded]"
                        ),
                        networkSdkWrapper = manager.connectionProvider,
                        mediatorDependencies = manager.mediatorDependencies
                    )
                )
            }
        }
        // Completes the swap signal once the new manager's events resolve
        AppScopes.mainScope.launch {
            // Here manager is the new mediator. Inside apply, complete targets swapSignal and runs
            // only after the mediator's events resolve, on the main scope, so construction does
            // not wait.
            swapSignal.apply {
                manager.events.await()
                complete(Unit)
            }
        }
        stateFlow.addSources(manager.state)
        return manager
    }
}
