package app.rewarded2

import activity.ActivityTracker
import ads.dalvavel.AuctionResult2
import ads.mediator.rewarded.RewardedResult
import ads.rewarded.dalvavel.RewardedDalvaVelProvider
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import ads.statefix.AdClientState
import analytics.predicted.ImpressionTracker
import app.ads.attempts.ControllerAttemptTracker
import app.alnobex.AlnoBexController
import ads.delay.DelayStatus
import identity.UserIdentity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ads.utils.AppForegroundTracker
import app.coroutine3.AppScopes
import app.network.ConnectionManager
import app.rewardedlog.RewardedLog
import com.lorrafen.ads.AdType
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex

/**
 * The rewarded ad controller: holds the loaded ad and the cross promo ad, shows them and reports
 * their callback states. [config] is the server/client switch; the client side is turned on by
 * [showAd] and off by [clearCallbacks].
 */
internal class RewardedController2(
    val config: AdClientState,
    val foregroundState: AppForegroundTracker,
    val connectivity: ConnectionManager,
    private val activityTracker: ActivityTracker,
    val mediator: RewardedMediator,
    val mediatorConfig: RewardedMediatorSettings,
    val backoff: RewardedBackoff,
    val lifecycle: AlnoBexController,
    val processCounter: UserIdentity,
    val rewarded: RewardedRequestAnalytics,
    val tracker: ImpressionTracker,
    /** The mediator's rewarded ad unit, the one the custom floor is for. */
    private val mediatorAdUnit: String?,
    /** The post-bid auction over the networks' rewarded loaders, run after the mediator. */
    val dalvaVelManager: RewardedDalvaVelProvider,
) : RewardedController {

    /** The activities the mediator may load on. */
    internal val activityKey: ActivityTracker get() = activityTracker

    val attemptTracker = ControllerAttemptTracker(AdType.REWARDED, rewarded.clock, RewardedLog)

    val swapTimer = LoadTimer(rewarded.clock)

    val callbackController = RewardedCallbackController()

    /** Serializes load attempts. */
    val mutex = Mutex()

    /** A scheduled later load attempt, cancelled by the next attempt. */
    var scheduleJob: Job? = null

    /** Set while a load cycle runs. */
    var loading = false

    private var currentAd: RewardedAdapter? = null
    private var currentAdJob: Job? = null

    /** The cross promo ad, shown when no mediated ad is loaded. */
    var lanviTec: RewardedAdapter? = null
        private set
    private var lanviTecJob: Job? = null

    fun getCurrentAd(): RewardedAdapter? = currentAd

    /**
     * Replaces the loaded ad; the previous one is destroyed. Its states go to the callback
     * controller.
     */
    fun setCurrentAd(ad: RewardedAdapter?) {
        currentAdJob?.cancel()
        currentAdJob = null
        currentAd?.destroy()
        currentAd = ad
        if (ad != null) {
            currentAdJob = ad.getEvents()
                .onEach {
                    callbackController.onCallback(it)
                    // Expired, failed to show or closed: the ad is done and the next one loads.
                    if (it == 1 || it == 4 || it == 7) {
                        setCurrentAd(null)
                        handleAdCallback()
                    }
                }
                .launchIn(AppScopes.mainScope)
        }
    }

    /**
     * Replaces the cross promo ad; the previous one is destroyed, and null only clears it. Its
     * states go to onLanviTecStatus.
     */
    fun setLanviTec(ad: RewardedAdapter?) {
        lanviTecJob?.cancel()
        lanviTecJob = null
        lanviTec?.destroy()
        lanviTec = ad
        if (ad != null) {
            lanviTecJob = ad.getEventFlow()
                .onEach { onLanviTecStatus(it) }
                .launchIn(AppScopes.mainScope)
        }
    }

    override fun getStateFlow2(): Flow<Int> = callbackController.callbackFlow

    /** True while rewarded is enabled and a loaded or cross promo ad is ready to show. */
    override fun isLoaded(placement: String): Boolean {
        val ad = currentAd ?: lanviTec
        return config.sharedState.value && ad != null && !ad.isShowing()
    }

    /**
     * Shows the loaded ad, or else the cross promo ad, on the current activity. Returns whether it
     * was shown.
     */
    override fun isPlacementReady(placement: String): Boolean {
        val log = RewardedLog
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Show attempt ($placement)")
        }
        if (!config.sharedState.value) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: disabled.")
            }
            return false
        }
        val activity = activityTracker.currentActivity
        if (activity == null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed($placement): no activity.")
            }
            return false
        }
        val ad = currentAd ?: lanviTec
        if (ad == null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed($placement): not cached.")
            }
            return false
        }
        if (ad.isShowing()) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Show attempt failed($placement): already showing.")
            }
            return false
        }
        return ad.show(activity, placement)
    }

    /** Turns rewarded on locally. */
    override fun showAd() {
        config.setClientEnabled(true)
    }

    /** Turns rewarded off locally. */
    override fun clearCallbacks() {
        config.setClientEnabled(false)
    }

    init {
        // A load is attempted once rewarded is turned on, once the mediator is up, when the
        // first-init delay ends and when the app comes back to the foreground.
        config.sharedState.onEach { if (it) startLoad() }.launchIn(AppScopes.mainScope)
        AppScopes.mainScope.launch {
            mediator.activeManager.initialization().await()
            startLoad()
        }
        lifecycle.state.onEach { if (it.isRewardedDelayed != DelayStatus.Delayed) startLoad() }
            .launchIn(AppScopes.mainScope)
        foregroundState.observeState(true).onEach { if (it == 101) startLoad() }
            .launchIn(AppScopes.mainScope)
    }

    /** Starts a load attempt (see startElveRen). */
    fun startLoad() {
        AppScopes.mainScope.launch { startElveRen() }
    }

    /** Runs the mediator's load of this cycle (see runMediatorLoad). */
    fun loadMediator() {
        AppScopes.mainScope.launch { runMediatorLoad() }
    }

    /** No rewarded cross promo ad is in the build: the cycle loads the mediated ad alone. */
    fun createLanviTec() {
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(Level.FINE, "No rewarded cross promo ad")
        }
    }

    /** The ad unit the cycle's custom floor is for. */
    fun calculateCustomFloor(): String? = mediatorAdUnit

    /**
     * Schedules the next load attempt after the retry strategy's next delay ([isDelayed]: the
     * attempt was refused, not failed).
     */
    fun scheduleCache(isDelayed: Boolean) {
        val delayMillis = backoff.strategy.nextDelay()
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(Level.FINE, "Schedule load in: $delayMillis ms (delayed: $isDelayed)")
        }
        scheduleJob?.cancel()
        scheduleJob = AppScopes.mainScope.launch {
            delay(delayMillis)
            startLoad()
        }
    }

    /**
     * Ends the load cycle with the mediator's result: a loaded ad becomes the current one, and
     * with no ad the next attempt is scheduled. [handleReadyState] also reports the ad cached at
     * once (otherwise its own first state does).
     */
    fun handleLoadResult(result: RewardedResult?, handleReadyState: Boolean) {
        if (!dalvaVelManager.hasEnabledAdapter()) {
            if (RewardedLog.isEnabled) {
                RewardedLog.logger.log(Level.INFO, "DalvaVel disabled")
            }
            finishLoad(result, handleReadyState)
            return
        }
        AppScopes.mainScope.launch { finishLoad(loadDalvaVel(result), handleReadyState) }
    }

    /**
     * The post-bid auction after the mediator: the mediator's price (none without an ad) is the
     * floor a network must beat. A winner replaces the mediator's ad; without one the mediator's
     * result stands.
     */
    private suspend fun loadDalvaVel(result: RewardedResult?): RewardedResult? {
        val mediated = result as? RewardedResult.RewardedSuccess
        val auction = try {
            val activity = AdActivities.createTracker(activityKey).first()
            dalvaVelManager.loadAd(activity, tracker.impressionId, mediated?.reward, useCache = true)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            AuctionResult2.Failure(cause.message.orEmpty())
        }
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(Level.INFO, "DalvaVel finished with: $auction")
        }
        val winner = (auction as? AuctionResult2.Success)?.ad as? RewardedImpl ?: return result
        mediated?.ad?.destroy()
        return RewardedResult.RewardedSuccess(winner, null, null)
    }

    private fun finishLoad(result: RewardedResult?, handleReadyState: Boolean) {
        loading = false
        attemptTracker.buildAdCycle()
        if (result is RewardedResult.RewardedSuccess) {
            if (RewardedLog.isEnabled) {
                RewardedLog.logger.log(Level.INFO, "Load cycle finished in ${swapTimer.elapsed()} ms: $result")
            }
            backoff.strategy.reset()
            tracker.updateImpressionId()
            setCurrentAd(result.ad)
            if (handleReadyState) callbackController.onCallback(0)
        } else {
            if (RewardedLog.isEnabled) {
                RewardedLog.logger.log(Level.INFO, "Load cycle failed in ${swapTimer.elapsed()} ms: $result")
            }
            scheduleCache(false)
        }
    }
}
