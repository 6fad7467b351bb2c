/*
 * Turns banner lifecycle and click events into an overlay state flow and into analytics actions.
 * Callers pass CcProtectionEvent values to dispatch. It checks the config and the banner's ad
 * network, updates the state that UI code collects, and forwards CcProtectionAction values to the
 * analytics output. A one-shot timer started on BannerShowing clears the DelayClick overlay after
 * the configured delay, and visibility events start or stop that timer. dispatch is synchronized
 * on the instance, and a session-tracker collector re-dispatches the current config on each
 * emission.
 */
package ads.ccprotection

import easybanner.EasyBannerLogger
import app.banner.timers.OneTimeTimer
import com.lorrafen.ads.AdNetwork
import app.ads.banner2.GoogleCcProtectConfig
import config.Place
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tk.SessionTracker

internal class CcProtectionFeature(
    initialState: CcProtectionOverlayState.NoProtection,
    initialConfig: GoogleCcProtectConfig,
    private val output: CCProtectionAnalyticsFeatureImpl,
    sessionTracker: SessionTracker
) : CoroutineScope {

    /**
     * Only impressions from these networks get overlays or analytics actions; every event that
     * carries impression data is checked against this list.
     */
    companion object {
        val supportedNetworks = listOf(
            AdNetwork.AdMob,
            AdNetwork.AdMobDalvaVel,
            AdNetwork.GoogleAdManager,
            AdNetwork.GoogleAdManagerDalvaVel
        )
    }

    /**
     * Work runs on the IO dispatcher. SupervisorJob keeps one failed child coroutine from
     * cancelling the scope. The handler is registered under the CoroutineExceptionHandler key, so
     * uncaught exceptions from launched coroutines go to it and are logged.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO
        .plus(SupervisorJob())
        .plus(CcProtectionExceptionHandler(CoroutineExceptionHandler))

    /**
     * Analytics events produced from the actions dispatched to output, exposed read-only.
     */
    val events = output.eventsReadOnly

    /**
     * Starts as NoProtection; only dispatch and the DelayClick timer callback write it.
     */
    private val _state: MutableStateFlow<CcProtectionOverlayState> = MutableStateFlow(initialState)
    val state: StateFlow<CcProtectionOverlayState> = _state

    private var bannerState: CCProtectionInternalFeatureState = CCProtectionInternalFeatureState()

    /**
     * Replaced by each UpdateConfig and read by every other branch of dispatch.
     */
    private var config: GoogleCcProtectConfig = initialConfig

    /**
     * Holds the DelayClick timer of the current banner, if one was started.
     */
    private var pendingTimer: OneTimeTimer? = null

    init {
        sessionTracker
            .stateFlow
            .onEach {
                // Each session state emission re-applies the current config through dispatch, so a
                // disabled config resets the state to NoProtection. This lock is the same monitor
                // as the @Synchronized dispatch, and it is reentrant, so dispatch taking it again
                // does not block.
                synchronized(this@CcProtectionFeature) {
                    dispatch(CcProtectionEvent.UpdateConfig(config))
                }
            }
            .launchIn(this)
    }

    /**
     * Handles one event under the instance lock, so dispatch calls from different threads do not
     * interleave their config, state or timer changes.
     */
    @Synchronized
    fun dispatch(event: CcProtectionEvent) {
        val log = EasyBannerLogger
        // While the config is disabled, every event except UpdateConfig forces NoProtection and is
        // dropped; UpdateConfig still passes, so a later config can turn the feature back on.
        if (config.isEnabled.not()) {
            if (event !is CcProtectionEvent.UpdateConfig) {
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[CCProtectionFeature] feature disabled, ignore $event dispatch")
                }

                _state.value = CcProtectionOverlayState.NoProtection
                return
            }
        }
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[CCProtectionFeature] dispatch($event)")
        }
        when (event) {
            is CcProtectionEvent.UpdateConfig -> {
                // Only stores the config. Overlay modes are picked again at the next banner event;
                // only a disabled config clears the state right away.
                this.config = event.config

                if (config.isEnabled.not()) {
                    _state.value = CcProtectionOverlayState.NoProtection
                }

                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[CCProtectionFeature] config has been updated: $config")
                }
            }
            is CcProtectionEvent.BannerShowing -> {
                // The previous banner's timer is stopped and dropped first, even for an
                // unsupported network, so it cannot later overwrite this banner's state.
                pendingTimer?.stop()

                pendingTimer = null

                val network = event.impressionData.network
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }

                    _state.value = CcProtectionOverlayState.NoProtection
                    return
                }
                output.dispatch(CcProtectionAction.BannerRefreshed)

                // DelayClick wins over the hide zone: with a positive timeout the zone config is
                // not applied. For example, with 1500 the state becomes
                // FullBannerOverlay(DelayClick) and the timer sets NoProtection 1500 ms later;
                // zero or less falls through to the place check.
                if (config.delayClickTimeout > 0) {
                    // DelayClick
                    _state.value = CcProtectionOverlayState.FullBannerOverlay(ClickMode.DelayClick)

                    pendingTimer = OneTimeTimer(
                        delay = config.delayClickTimeout.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds,
                        logger = log
                    ) {
                        _state.value = CcProtectionOverlayState.NoProtection
                    }.also {
                        it.start()
                    }
                    return
                }

                // Without DelayClick, a top or bottom container place gives a ZonedBannerOverlay
                // carrying config.zone, and a null place clears the state. Any other place only
                // logs and leaves the state unchanged.
                val place: Place? = config.place
                if (place != null) {
                    when (place) {
                        Place.ContainerBottom, Place.ContainerTop -> {
                            // HideZone
                            _state.value = CcProtectionOverlayState.ZonedBannerOverlay(
                                place = place,
                                zone = config.zone
                            )
                        }
                        else -> if (log.isEnabled) {
                            log.logger.log(Level.CONFIG, "[CCProtectionFeature] HideZone disabled, skipped.")
                        }
                    }
                } else {
                    _state.value = CcProtectionOverlayState.NoProtection
                }
            }
            is CcProtectionEvent.BannerDoubleClicked -> {
                // A double click reports the same BannerClicked action as a single click but never
                // switches to the StopClick overlay.
                val network = event.impressionData.network
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }

                    _state.value = CcProtectionOverlayState.NoProtection
                    return
                }
                output.dispatch(CcProtectionAction.BannerClicked)
            }
            is CcProtectionEvent.BannerClicked -> {
                val network = event.impressionData.network
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }

                    _state.value = CcProtectionOverlayState.NoProtection
                    return
                }
                // After the click is reported, an enabled stop-click setting switches to
                // FullBannerOverlay(StopClick). A DelayClick timer still pending from
                // BannerShowing is not stopped here, so when it fires it sets NoProtection over
                // this state.
                output.dispatch(CcProtectionAction.BannerClicked)

                // StopClick
                if (config.isStopClickEnabled) {
                    _state.value = CcProtectionOverlayState.FullBannerOverlay(ClickMode.StopClick)
                } else if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[CCProtectionFeature] stop click disabled or , skipped.")
                }
            }
            is CcProtectionEvent.ContainerClicked -> {
                val network = event.impressionData.network
                // Here, as in the overlay and hide-zone click branches, an unsupported network
                // returns without resetting the state, unlike the banner click branches.
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }
                    return
                }
                output.dispatch(CcProtectionAction.ContainerClick(event.clickType))
            }
            is CcProtectionEvent.FullBannerOverlayClicked -> {
                val network = event.impressionData.network
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }
                    return
                }

                // The action depends on which full overlay is showing: in
                // FullBannerOverlay(StopClick) a click emits StopClickZoneClicked, and in any
                // other state nothing is emitted and a warning is logged.
                val currentState = state.value

                if (currentState is CcProtectionOverlayState.FullBannerOverlay) {
                    when (currentState.type) {
                        ClickMode.DelayClick -> output.dispatch(CcProtectionAction.DelayClickZoneClicked)
                        ClickMode.StopClick -> output.dispatch(CcProtectionAction.StopClickZoneClicked)
                    }
                } else if (log.isEnabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[CCProtectionFeature] click was registered on not fullscreen overlay state!"
                    )
                }
            }
            is CcProtectionEvent.HideZoneClicked -> {
                val network = event.impressionData.network
                if (supportedNetworks.contains(network).not()) {
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[CCProtectionFeature] Network [$network] not supported for CC protection."
                        )
                    }
                    return
                }
                // Emitted whatever the current state is; nothing checks that a ZonedBannerOverlay
                // is showing.
                output.dispatch(CcProtectionAction.HideZoneClicked)
            }
            is CcProtectionEvent.ChangeBannerVisibility -> {
                if (log.isEnabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "[CCProtectionFeature] Banner visibility state has changed -> ${
                            event.isVisible.let { isVisible ->
                                when (isVisible) {
                                    true -> "SHOWN"
                                    false -> "HIDDEN"
                                }
                            }
                        }"
                    )
                }
                bannerState = CCProtectionInternalFeatureState(visibility = event.isVisible)

                // The pending DelayClick timer, if any, is started when the banner becomes visible
                // and stopped when it is hidden; the overlay state is left unchanged.
                when (event.isVisible) {
                    true -> pendingTimer?.start()
                    false -> pendingTimer?.stop()
                }
            }
        }
    }
}
