/*
 * Loads a rewarded ad through the IronSource mediation SDK as one suspending call and records each
 * attempt on a ControllerAttemptTracker. load runs its guard checks, passes any fetched bid to the
 * network, and then suspends in loadAd until an SDK callback arrives or the optional timeout
 * expires. loadAd puts a RewardedLoadListener in the network's shared rewardedListener slot and
 * registers a LoadCancelHandler before it starts the SDK load. The listener and the cancel handler
 * share one AtomicBoolean. Results reach callers through the network's resultFlow, and this
 * presenter emits no events of its own.
 */
package app.ironsource

import android.app.Activity
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import ads.ironsource3.IronSourceAdEvent
import ads.ironsource3.MelveLixAdNetwork
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedPresenter
import ads.mediator.rewarded.RewardedResult
import app.ads.attempts.ControllerAttemptTracker
import app.analytics.Dependencies
import app.analytics.DependenciesImpl
import rewarded2.RewardedAdEventLogger
import app.ads.model2.AdId
import revenue.AdUnitKey
import clock.AdModuleDependencies
import config.ManagerParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

internal class MelveLixRewardedMediatorManager(
    params: ManagerParams
) : RewardedPresenter {

    private val adNetwork: MelveLixAdNetwork = params.adNetwork
    private val bidLoader: AmazonBidLoader = params.bidLoader
    private val sessionTracker = params.mediatorProvider.sessionTracker
    private val dependencies: Dependencies = params.mediatorProvider.dependencies
    /**
     * The cast requires dependencies to be a DependenciesImpl; any other Dependencies
     * implementation makes construction throw ClassCastException.
     */
    private val eventMapper: AdModuleDependencies = (dependencies as DependenciesImpl).eventMapper
    override val resultFlow get() = adNetwork.resultFlow
    /**
     * A fresh empty flow is returned on each access, so collectors complete at once without
     * values.
     */
    override val eventFlow: Flow<Unit> get() = emptyFlow()

    override suspend fun load(
        activity: Activity,
        params: RewardedMediatorParams,
        adUnitId: AdId,
        rewardedTracker: ControllerAttemptTracker
    ): RewardedResult {
        // This single timestamp goes to the tracker start, the listener and the ad event, so all
        // three carry the same request time.
        val requestTime = eventMapper.currentTime()
        rewardedTracker.startAttempt(AdProvider.MEDIATOR, requestTime = requestTime)

        // The guards run in order and the first failing one returns its reason. For example, a
        // network that is both uninitialized and disabled reports "Provider not initialized." Each
        // guard finishes the attempt started above before returning.
        if (!adNetwork.isInitialized()) {
            val error = RewardedResult.RewardedFailure("Provider not initialized.")
            rewardedTracker.finishAttempt(AdProvider.MEDIATOR, error = error.reason)
            return error
        }

        if (!adNetwork.getConfig().getRewardedConfig().isEnabled()) {
            val error = RewardedResult.RewardedFailure("Provider disabled.")
            rewardedTracker.finishAttempt(AdProvider.MEDIATOR, error = error.reason)
            return error
        }

        if (!isReady()) {
            val error = RewardedResult.RewardedFailure("Request Rate Limited.")
            rewardedTracker.finishAttempt(AdProvider.MEDIATOR, error = error.reason)
            return error
        }

        // When the bid is null, setBidNetworkData is skipped and the load goes ahead without bid
        // data.
        val bid = bidLoader.loadBid()
        if (bid != null) {
            adNetwork.setBidNetworkData(
                IronSource.AD_UNIT.REWARDED_VIDEO,
                bidLoader.getConfig().getAppKey(),
                bid
            )
        }

        // A timeoutMillis of 3000, for example, becomes a 3-second Duration.
        val timeout = params.timeoutMillis.milliseconds

        return coroutineScope {
            if (params.timeoutEnabled) {
                // On expiry the load is cancelled and a RewardedFailure is returned.
                withTimeoutOrNull(timeout) {
                    loadAd(adUnitId, requestTime, rewardedTracker)
                } ?: RewardedResult.RewardedFailure("tmax").also {
                    rewardedTracker.finishAttempt(AdProvider.MEDIATOR, error = it.reason)
                }
            } else {
                loadAd(adUnitId, requestTime, rewardedTracker)
            }
        }
    }

    private suspend fun loadAd(
        adUnitId: AdId,
        requestTime: Long,
        rewardedTracker: ControllerAttemptTracker
    ): RewardedResult = suspendCancellableCoroutine { continuation ->
        // Stays true until an ad is delivered, so cancellation detaches the listener only mid-load
        val isLoadingAd = AtomicBoolean(true)

        // Assigning here replaces whatever listener the shared slot held, so only the most recent
        // load receives SDK callbacks.
        adNetwork.rewardedListener.listener = RewardedLoadListener(
            manager = this,
            adUnitId = adUnitId,
            requestTime = requestTime,
            isLoadingAd = isLoadingAd,
            rewardedTracker = rewardedTracker,
            continuation = continuation
        )
        // The handler is registered before loadRewardedVideo, so a cancellation at any point
        // during the load can detach the listener.
        continuation.invokeOnCancellation(LoadCancelHandler(isLoadingAd, this))
        IronSource.loadRewardedVideo()
    }

    override fun isInitialized(): Boolean {
        return adNetwork.isInitialized()
    }

    /**
     * Returns true only when the network is initialized and the rewarded config is enabled.
     */
    override fun isReady(): Boolean {
        return adNetwork.isInitialized() && adNetwork.getConfig().getRewardedConfig().isEnabled()
    }

    private class RewardedLoadListener(
        private val manager: MelveLixRewardedMediatorManager,
        private val adUnitId: AdId,
        private val requestTime: Long,
        private val isLoadingAd: AtomicBoolean,
        private val rewardedTracker: ControllerAttemptTracker,
        private val continuation: CancellableContinuation<RewardedResult>
    ) : DefaultRewardedListener() {
        override fun onAdLoadFailed(error: IronSourceError?) {
            // A null error or message becomes an empty reason string.
            val errorMessage = error?.errorMessage.orEmpty()
            rewardedTracker.finishAttempt(AdProvider.MEDIATOR, error = errorMessage)
            // Clearing the slot before resuming keeps later SDK callbacks away from this finished
            // request.
            manager.adNetwork.rewardedListener.listener = null
            // After a timeout or cancellation the continuation is no longer active, so a late
            // callback only records the attempt and skips the resume.
            if (continuation.isActive) {
                continuation.resume(RewardedResult.RewardedFailure(errorMessage))
            }
        }

        override fun onAdReady(ad: AdInfo?) {
            val adUnitParams = manager.adNetwork.getConfig().getRewardedConfig()
            val eventTime = manager.eventMapper.currentTime()
            // Revenue is reported per impression; scale it to a per-mille value
            val ecpm = ad?.revenue?.let { it * 1000 }
            // For example, a revenue of 0.0025 gives an ecpm of 2.5, wrapped in an AdUnitKey. A
            // null ad or revenue leaves both the ecpm and the reward null.
            val ecpmKey = ecpm?.let { AdUnitKey(it) }

            val adEvent = IronSourceAdEvent(
                place = null,
                adUnitType = AdType.REWARDED,
                adUnitId = adUnitId,
                requestTime = requestTime,
                eventTime = eventTime,
                ecpm = ecpmKey,
                placementId = adUnitParams.adUnitId,
                instanceId = ad?.instanceId,
                instanceName = ad?.instanceName,
                networkName = ad?.adNetwork,
            )

            // Revenue tracking is always on for ads loaded by this manager.
            val rewardedEventLogger = RewardedAdEventLogger(
                adInfo = adEvent,
                revenueTrackingEnabled = true,
                dependencies = manager.dependencies
            )

            val rewardedAd = IronSourceRewardedAd(
                adEvent = adEvent,
                eventLogger = rewardedEventLogger,
                sessionTracker = manager.sessionTracker,
                adapterState = manager.adNetwork
            )

            // The same ecpm key serves as the reward value of the success result.
            val rewardedResult = RewardedResult.RewardedSuccess(
                ad = rewardedAd,
                error = null,
                reward = ecpmKey
            )

            // The flag is cleared before resuming, so a cancellation after delivery no longer
            // detaches the listener.
            isLoadingAd.set(false)
            rewardedTracker.finishAttempt(AdProvider.MEDIATOR, adEvent = adEvent)
            if (continuation.isActive) {
                continuation.resume(rewardedResult)
            }
        }
    }

    private class LoadCancelHandler(
        private val isLoadingAd: AtomicBoolean,
        private val manager: MelveLixRewardedMediatorManager
    ) : (Throwable?) -> Unit {
        /**
         * Runs when the suspended load is cancelled by the timeout or by the caller's scope. It
         * clears the shared slot only while the flag still marks the load as in progress.
         */
        override fun invoke(cause: Throwable?) {
            if (isLoadingAd.get()) {
                manager.adNetwork.rewardedListener.listener = null
            }
        }
    }
}
