package app.rewarded2

import activity.ActivityTracker
import ads.statefix.AdClientState
import app.ads.utils.AppForegroundTracker
import app.coroutine3.AppScopes
import app.network.ConnectionManager
import app.rewardedlog.RewardedLog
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
) : RewardedController {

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
            currentAdJob = ad.getEventFlow()
                .onEach { callbackController.onCallback(it) }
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
}
