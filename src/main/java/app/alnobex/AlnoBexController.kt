/*
 * Keeps ads of each type (banner, interstitial, rewarded) in a Delayed status until the app's
 * tracked active time reaches that type's first init delay, and publishes the statuses through
 * `state`. Two flows work together: a private snapshot of tracker activity, elapsed time and
 * per-type delays, and the public `FeatureState`, which `reduceState` recomputes from that
 * snapshot under `initMutex`. One-shot timers per type refresh the elapsed time when they fire,
 * and session events start or stop them. Once no type is Delayed, the app time tracker is shut
 * down and every later reduction yields Ready.
 */
package app.alnobex

import app.ads.config2.AdsConfig
import app.apptime.AppTimeTracker
import com.lorrafen.ads.AdType
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ads.logging.EasyAdsLogger
import ads.delay.DelayStatus
import app.ads.initdelay.InitDelayEvent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.take
import tk.SessionTracker
import app.banner.timers.OneTimeTimer

/**
 * Feature which contains a logic for disabling ads show before [firstInitDelaySec] amount
 * of active time of the app.
 */
internal class AlnoBexController(
    config: AdsConfig,
    private val tracker: AppTimeTracker,
    sessionTracker: SessionTracker
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the timers and collectors.
     * Uncaught throwables are only logged at SEVERE, and only when logging is enabled.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            val log = EasyAdsLogger.instance
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "[AlnoBexFeatureImpl] $throwable", throwable)
            }
        }

    /**
     * Tracker snapshot used by the reducer. `isActive` stays null and `elapsed` stays -1 until
     * `initJob` reads the tracker. `elapsed` is compared in milliseconds against the delays, which
     * are in seconds.
     */
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(
        State(
            isActive = null,
            elapsed = -1L,
            firstInitDelaySec = mapOf(
                AdType.BANNER to config.bannerConfig.firstInitDelaySec,
                AdType.INTERSTITIAL to config.interstitialConfig.firstInitDelaySec,
                AdType.REWARDED to config.rewardedConfig.firstInitDelaySec
            )
        )
    )

    /** The feature is on when any ad type has a first init delay. */
    private val isEnabled: Boolean = stateFlow.value.firstInitDelaySec.values.any { (it ?: 0) > 0 }

    // Initial state: every ad type is delayed while the feature is enabled.
    private val stateFlowLazy = lazy {
        // The flow is created only when `delayStateFlow` reads it, and it reuses the same instance
        // after that. If no delay is positive, every type starts Ready and never changes.
        val status = if (isEnabled) DelayStatus.Delayed else DelayStatus.Ready
        MutableStateFlow(FeatureState(status, status, status))
    }

    /**
     * Current state of the feature.
     */
    private fun getStateFlow(): MutableStateFlow<FeatureState> =
        stateFlowLazy.value

    private val delayStateFlow = getStateFlow()

    /** The delay status of every ad type. */
    val state: StateFlow<FeatureState> get() = delayStateFlow

    private val timers: MutableMap<AdType, OneTimeTimer> = mutableMapOf()

    /**
     * Makes each update to the snapshot and the reduction that follows one step, so a reduction
     * never reads a snapshot that a concurrent writer has half changed.
     */
    private val initMutex = Mutex()

    /**
     * Launched while the object is being constructed. Later reductions `join` this job, so the
     * reducer has a real `isActive` and `elapsed` to work with and does not skip because
     * `isActive` is still null.
     */
    private val initJob = launch {
        val isActive = tracker.isTrackerActive()
        val elapsed = tracker.elapsed()
        initMutex.withLock {
            stateFlow.update {
                it.copy(
                    isActive = isActive,
                    elapsed = elapsed
                )
            }
            delayStateFlow.update { reduceState(it, stateFlow.value) }
        }
    }

    /**
     * Runs after all property initializers, so `initJob` is already launched here but may not have
     * finished yet.
     */
    init {
        if (isEnabled) {
            // Arms a timer for each Delayed type. If `initJob` has not finished, `elapsed` is
            // still -1, so a 10 s delay gives a timer of 10001 ms.
            applyState()
            // Start or stop the timers depending on the session state.
            sessionTracker.stateFlow
                .onEach { state ->
                    when (state) {
                        // Session codes 101 and 103 resume all timers, and 102 and 104 pause them.
                        // Any other code is ignored.
                        101, 103 -> {
                            timers.values.forEach { it.start() }
                        }
                        102, 104 -> {
                            timers.values.forEach { it.stop() }
                        }
                    }
                }
                .launchIn(this)
            delayStateFlow.apply {
                // Fires once, at the first state in which no type is Delayed.
                filter {
                        it.isBannedDelayed != DelayStatus.Delayed
                                && it.isInterstitialDelayed != DelayStatus.Delayed
                                && it.isRewardedDelayed != DelayStatus.Delayed
                    }
                    .take(1)
                    .onEach {
                        val log = EasyAdsLogger.instance
                        if (log.enabled) {
                            log.logger.log(Level.CONFIG, "[AlnoBexFeatureImpl] Shutdown AppTracker.")
                        }
                        // The snapshot is marked inactive only after the tracker is shut down.
                        // From then on, any reduction, for example one triggered by a Config
                        // event, returns Ready for all types.
                        tracker.shutdownTracker()
                        initMutex.withLock {
                            stateFlow.update { it.copy(isActive = false) }
                        }
                    }
                    .launchIn(this@AlnoBexController)
            }
        }
    }

    /**
     * Returns immediately and handles the event on a new coroutine. When the feature is disabled,
     * the event is only logged and dropped.
     */
    fun dispatch(action: InitDelayEvent) {
        val log = EasyAdsLogger.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AlnoBexFeatureImpl] dispatch($action)")
        }

        if (!isEnabled) {
            if (log.enabled) {
                log.logger.log(Level.WARNING, "[AlnoBexFeatureImpl] feature disabled, skip.")
            }
            return
        }

        launch {
            handleDispatch(action)
        }
    }

    /** A Config action sets the interstitial's delay and applies the reduced state. */
    private suspend fun handleDispatch(action: InitDelayEvent) {
        when (action) {
            is InitDelayEvent.Config -> {
                initMutex.withLock {
                    stateFlow.update {
                        // `+` replaces only the interstitial entry. No timer is re-armed here, so
                        // the new delay is only compared with the last known elapsed time. With a
                        // delay of 5 and elapsed 7000 ms, a Delayed interstitial becomes Banned.
                        it.copy(firstInitDelaySec = it.firstInitDelaySec + (AdType.INTERSTITIAL to action.delay))
                    }
                    delayStateFlow.update { reduceState(it, stateFlow.value) }
                }
            }
        }
    }

    /**
     * Starts a timer for the rest of the first init delay of [adType].
     */
    fun initTimerForAdType(adType: AdType) {
        // A type with no delay, or a null delay, gets no timer.
        val firstInitDelaySec = stateFlow.value.firstInitDelaySec[adType] ?: return
        val latestElapsed = stateFlow.value.elapsed
        // Remaining time in ms. For example, a delay of 30 s with 12000 ms elapsed gives an 18000
        // ms timer.
        val delayMs = (firstInitDelaySec * 1000L - latestElapsed)
        if (delayMs < 0) {
            // delay already expired
            launch {
                initJob.join()
                delayStateFlow.update { reduceState(it, stateFlow.value) }
            }
            return
        }
        val timer = OneTimeTimer(
            delayMs,
            EasyAdsLogger.instance,
            {
                // The callback only launches work; the reduction runs on the controller's scope
                // after `initJob` completes.
                launch {
                    initJob.join()
                    initMutex.withLock {
                        stateFlow.update {
                            it.copy(
                                elapsed = tracker.elapsed()
                            )
                        }
                        delayStateFlow.update { reduceState(it, stateFlow.value) }
                    }
                    // Re-arms the timer when the tracker counted less active time than the timer
                    // ran. With a 30 s delay and a refreshed elapsed of 27000 ms, the new timer
                    // runs for 3000 ms.
                    if (delayStateFlow.value.run {
                            when (adType) {
                                AdType.BANNER -> isBannedDelayed
                                AdType.INTERSTITIAL -> isInterstitialDelayed
                                AdType.REWARDED -> isRewardedDelayed
                            }
                        } == DelayStatus.Delayed) {
                        initTimerForAdType(adType)
                    }
                }
            }
        )
        timer.start()
        // Replaces any earlier timer for this type. `applyStatus` stops the old one before calling
        // this method.
        timers[adType] = timer
    }

    private fun applyState() {
        getStateFlow().value.also { state ->
            applyStatus(AdType.BANNER, state.isBannedDelayed)
            applyStatus(AdType.INTERSTITIAL, state.isInterstitialDelayed)
            applyStatus(AdType.REWARDED, state.isRewardedDelayed)
        }
    }

    /**
     * Banned stops and drops the type's timer, Delayed restarts it from the current snapshot, and
     * Ready leaves any existing timer untouched.
     */
    private fun applyStatus(adType: AdType, status: DelayStatus) {
        when (status) {
            DelayStatus.Banned -> {
                timers[adType]?.stop()
                timers.remove(adType)
            }
            DelayStatus.Delayed -> {
                timers[adType]?.stop()
                initTimerForAdType(adType)
            }
            DelayStatus.Ready -> {}
        }
    }

    private companion object {

        /**
         * Pure function of the current statuses and the snapshot. It returns the input unchanged
         * while `isActive` is null, Ready for every type when the tracker is inactive, and a
         * per-type resolution otherwise.
         */
        private fun reduceState(featureState: FeatureState, delayState: State): FeatureState {
            val isActive: Boolean = delayState.isActive
                ?: run {
                    val log = EasyAdsLogger.instance
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[AlnoBexFeatureImpl] Await init: state=$featureState")
                    }
                    // Non-local return out of `reduceState` from inside `run`.
                    return featureState
                }

            if (!isActive) {
                return FeatureState(
                    isBannedDelayed = DelayStatus.Ready,
                    isInterstitialDelayed = DelayStatus.Ready,
                    isRewardedDelayed = DelayStatus.Ready
                ).also { newState ->
                    val log = EasyAdsLogger.instance
                    if (log.enabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[AlnoBexFeatureImpl] State reduced: old = $featureState, new = $newState"
                        )
                    }
                }
            }

            val banner = resolveDelay(featureState.isBannedDelayed, delayState, AdType.BANNER)
            val interstitial = resolveDelay(featureState.isInterstitialDelayed, delayState, AdType.INTERSTITIAL)
            val rewarded = resolveDelay(featureState.isRewardedDelayed, delayState, AdType.REWARDED)

            return FeatureState(
                isBannedDelayed = banner,
                isInterstitialDelayed = interstitial,
                isRewardedDelayed = rewarded
            ).also { newState ->
                val log = EasyAdsLogger.instance
                if (log.enabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "[AlnoBexFeatureImpl] State reduced: old = $featureState, new = $newState"
                    )
                }
            }
        }

        /**
         * A missing or null delay resolves to Ready. Banned and Ready are kept as they are, so
         * only Delayed can change, and only to Banned.
         */
        private fun resolveDelay(featureState: DelayStatus, delayState: State, adType: AdType): DelayStatus {
            val firstInitDelaySec = delayState.firstInitDelaySec[adType] ?: return DelayStatus.Ready
            return when (featureState) {
                DelayStatus.Banned, DelayStatus.Ready -> featureState
                // With a delay of 30 s, 30000 ms elapsed gives Banned and 29999 ms stays Delayed.
                DelayStatus.Delayed -> if (delayState.elapsed >= firstInitDelaySec * 1000L) {
                    DelayStatus.Banned
                } else {
                    featureState
                }
            }
        }

    }

    /**
     * `isActive` is null until the tracker is first read and becomes false after shutdown. The
     * delays are in seconds, and a null value means the type is not delayed.
     */
    private data class State(
        val isActive: Boolean?,
        val elapsed: Long,
        val firstInitDelaySec: Map<AdType, Int?>
    )
}
