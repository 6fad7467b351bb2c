/*
 * Decides whether an interstitial may be shown for a placement and shows it, first through a
 * mediated load cycle held by an AdManager and otherwise through one locally built LanviTec
 * interstitial kept in cachedAd. The init block calls createShowController, which builds the
 * manager and starts collectors in a private scope. Those collectors reload on settings, session,
 * network and init-delay changes, and they forward the manager's loaded ads, events and load state
 * into this class's flows. isPlacementEnabled runs checkShowConditions, then tries the mediated
 * cycle, falls back to tryShowLanviTec, and reports needed and failed analytics events with an
 * issue string. cachedAd is read by the load, show and availability paths, and it is only replaced
 * inside the synchronized setLanviTecAd.
 */
package app.interstitial

import android.app.Activity
import app.ads.session.AdSessionDependencies
import app.ads.core.AdStateProvider
import app.coroutine3.AppScopes
import elveren.AdManager
import elveren.ImpressionResult
import elveren.ElveRen
import elveren.ImpressionIdResult
import ads.analytics.AdLoadStateInfo
import app.ads.model2.Ad2
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.ads.initdelay.InitDelayEvent
import ads.delay.DelayStatus
import app.ads.log.AvailabilityLog
import app.mediation.MediatorException.BiddingLoadingException
import app.mediation.MediatorException.MainLoadingException
import app.ads.config2.MultiPlacementConfig
import app.metrics2.MetricsEvent
import app.interstitial2.LoadStatus
import app.interstitial.config.InterstitialConfig
import app.ads.lanvitec.LanviTecInterstitial
import app.interstitial.log.InterstitialLog
import app.ads.lanvitec.LanviTecPlacementListener
import easyinterstitial.EasyInterstitialLogger
import ads.interstitial.cycle.MultiElveRenController
import ads.interstitial.cycle.ConfigRepository
import logging.Logger2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdStatsState
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.logging.Level

/**
 * Every collaborator is read once from the dependencies object at construction, so later changes
 * to that object are not seen here. The class serves both the show-decision API and the ad-state
 * API from the same manager and cachedAd.
 */
internal class InterstitialController(
    config: AdSessionDependencies,
) : InterstitialController2, AdStateProvider {

    /**
     * Kept because loadAd reads adLoadPreprocessor from it on every load attempt, and
     * createShowController receives it to build the manager.
     */
    private val config: AdSessionDependencies = config

    private val flags = config.settings
    private val lanviTec = config.placementStore
    private val analytics = config.frequencyCapper
    /**
     * Its lastTimestamp is compared with placementConfig.delay in checkShowConditions to space out
     * consecutive shows.
     */
    private val lastShowTimer: AdStatsState = config.adStateHolder
    private val showCounter = config.interstitialRules
    private val connectivity = config.connectionManager
    private val attemptCounter = config.sessionStore
    private val activityProvider = config.activityTracker
    private val firstShowPassed = config.consentStore
    private val sessionCounter = config.appLifecycle
    private val actionLimiter = config.screenTracker
    private val interDelayProvider = config.adViewFactory
    private val loadTracker = config.adRequestFactory

    /**
     * Has no replay and no buffer, so an emit with no subscriber is dropped. Callers emit from
     * launched coroutines after a successful show, so the show path does not wait on collectors.
     */
    private val showEventSink = MutableSharedFlow<Ad2>()

    override fun getStateFlow(): SharedFlow<Ad2> = showEventSink

    /**
     * Fed by the manager's state flow in createShowController and exposed unchanged through
     * getConfigFlow.
     */
    private val loadEvents = MutableSharedFlow<AdLoadStateInfo>()

    override fun getConfigFlow(): Flow<AdLoadStateInfo> = loadEvents

    /**
     * The extra buffer lets up to 16 pending events queue for slow subscribers before emit
     * suspends the forwarding collector in cs.
     */
    private val showEvents = MutableSharedFlow<MetricsEvent>(extraBufferCapacity = 16)
    private val showEventsFlow: SharedFlow<MetricsEvent> = showEvents

    /**
     * Its state's isInterstitialDelayed value blocks both checkShowConditions and
     * createLanviTecAd. The state also triggers loads in createShowController.
     */
    private val initStateHolder = config.adEventSender

    /**
     * Holds only the latest loaded-ads map from the manager, because a StateFlow keeps a single
     * value and skips an emission equal to the current one.
     */
    private val impressionsSink by lazy {
        MutableStateFlow<Map<String, Ad2>>(emptyMap())
    }

    /**
     * Volatile because isBlocked, canLoad, getState and tryShowLanviTec read it outside the
     * synchronized methods that assign it.
     */
    @Volatile
    private var cachedAd: LanviTecInterstitial? = null

    /**
     * This class never locks this mutex itself. It is handed to whichever manager
     * createShowController builds.
     */
    private val job: Mutex = Mutex()
    /**
     * The SupervisorJob keeps one failing collector from cancelling the other collectors that
     * createShowController launches here.
     */
    private val cs = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * All placement lookups, the showing check and the show itself go through this manager.
     */
    private var controller: AdManager<InterstitialAd2, InterstitialConfig, LoadStatus>

    private var reloadJob: Job? = null

    /**
     * Supplies the show delay, the offline-show switch, the wait-while-loading switch and the set
     * of enabled placements.
     */
    private var placementConfig: InterstitialConfig

    /**
     * The manager is built from the placement type before placementConfig is assigned. Its
     * collectors run on Dispatchers.Default and can start before init ends, but the loadAd path
     * they call does not read placementConfig.
     */
    init {
        val initialConfig = config.adLoader
        controller = createShowController(config, initialConfig.mediatorConfig.placementType)
        // Passes the configured userActionDelay to the init-delay holder. The resulting Delayed
        // status gates shows and LanviTec creation.
        initStateHolder.dispatch(InitDelayEvent.Config(delay = initialConfig.userActionDelay))
        placementConfig = initialConfig
    }

    /**
     * Mediated ads come before cachedAd in the combined list, so a showing mediated ad wins. The
     * result is null when nothing is showing.
     */
    override fun getState(): Ad2? =
        (controller.getAds() + cachedAd)
            .firstOrNull { it?.isShowing == true }
            ?.adState

    /**
     * Read-only view of the callback state. The same flow also triggers release() in
     * createShowController.
     */
    override val loadStatus: Flow<Int>
        get() = showCounter.callbackState.asSharedFlow()

    /**
     * Returns true when an ad is available: a mediated ad for an enabled placement, or a cached
     * LanviTec ad that lanviTec allows here. It does not run the show conditions.
     */
    override fun isBlocked(placement: String): Boolean {
        return (placementConfig.hasPlacement(placement) && controller.hasAd(placement)) ||
            (cachedAd != null && lanviTec.canShow(placement))
    }

    /**
     * Checks run in a fixed order, and the first failure returns false. The server, client and
     * network failures only log. The later failures also call onBlocked with a reason code, and
     * only "inter_time" passes the delay value.
     */
    fun checkShowConditions(
        placement: String,
        logger: Logger2,
        onBlocked: (String, Long?) -> Unit,
    ): Boolean {
        if (!flags.serverEnabled.get()) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Show attempt failed: disabled on server.")
            }
            return false
        }

        if (!flags.clientEnabled.get()) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Show attempt failed: disabled locally.")
            }
            return false
        }

        // The network is checked only when the config forbids showing without a connection.
        if (!placementConfig.showWithoutConnection) {
            if (!connectivity.isNetworkAvailable) {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "Show attempt failed: network is not available")
                }
                return false
            }
        }

        if (initStateHolder.state.value.isInterstitialDelayed == DelayStatus.Delayed) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Show attempt failed: limited by init delay.")
            }
            onBlocked("init_delay", null)
            return false
        }

        // For example, with lastTimestamp 10000, now 12000 and delay 5000, the gap of 2000 is
        // below 5000, so the show is blocked until now reaches 15000.
        if (System.currentTimeMillis() - lastShowTimer.lastTimestamp.get() < placementConfig.delay) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Show attempt failed: limited by interstitial.")
            }
            onBlocked("inter_time", placementConfig.delay)
            return false
        }

        if (!placementConfig.hasPlacement(placement)) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
            onBlocked("placement_disabled", null)
            return false
        }

        // User action delay
        val actionState = actionLimiter
        // A limit of zero or less turns this gate off, and a null pendingAction lets the show
        // pass. For example, with actionCount 7, lastUsed 5 and maxActions 3, only 2 actions have
        // passed, so the show is blocked until the count reaches 8.
        if (actionState.maxActions > 0) {
            val lastUsed = actionState.pendingAction
            if (lastUsed != null) {
                val storage = actionState.storage
                val actionsSince = storage.actionTracker.actionCount - lastUsed
                if (actionsSince < actionState.maxActions) {
                    val fineLog = EasyInterstitialLogger
                    if (fineLog.isEnabled) {
                        fineLog.delegate.log(
                            Level.FINE,
                            "Show attempt failed: user action not passed, userActionCount=${storage.actionTracker.actionCount}, " +
                                "usedActionCount=$lastUsed, limit=${actionState.maxActions}"
                        )
                    }
                    if (logger.isEnabled) {
                        logger.delegate.log(Level.INFO, "Show attempt failed: limited by user action count.")
                    }
                    onBlocked("action_delay", null)
                    return false
                }
            }
        }

        // First interstitial not shown yet
        if (!firstShowPassed.interstitialWasShownPreference.get()) {
            // This gate applies only until the first show is recorded, and only when levelAttempt
            // is positive. After the first show it is skipped.
            if (sessionCounter.config.levelAttempt > 0) {
                val clientLevelAttempt = sessionCounter.storage.levelAttemptTracker.source.gameDataLevelAttemptPreference.get()
                val configAttempt = sessionCounter.config.levelAttempt
                val firstPlacements = sessionCounter.config.firstPlacements
                val fineLog = EasyInterstitialLogger

                // For example, with configAttempt 3, a client attempt of 2 is blocked. An attempt
                // of 3 passes only if placement is in a non-empty firstPlacements. An attempt of 4
                // or more falls to else and passes.
                return when {
                    clientLevelAttempt < configAttempt -> {
                        if (fineLog.isEnabled) {
                            fineLog.delegate.log(
                                Level.FINE,
                                "Show attempt failed: first show not passed, limit not reached, clientLevelAttempt=$clientLevelAttempt, configLevelAttempt=$configAttempt"
                            )
                        }

                        if (logger.isEnabled) {
                            logger.delegate.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                        }

                        onBlocked("level_attempt", null)

                        false
                    }

                    clientLevelAttempt == configAttempt && firstPlacements.isEmpty() -> {
                        if (fineLog.isEnabled) {
                            fineLog.delegate.log(
                                Level.FINE,
                                "Show attempt failed: first show not passed, limit reached, but firstPlacements is empty, placement=$placement"
                            )
                        }

                        if (logger.isEnabled) {
                            logger.delegate.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                        }

                        onBlocked("level_attempt", null)

                        false
                    }

                    clientLevelAttempt == configAttempt && placement !in firstPlacements -> {
                        if (fineLog.isEnabled) {
                            fineLog.delegate.log(
                                Level.FINE,
                                "Show attempt failed: first show not passed, limit reached, but placement is not first, placement=$placement, firstPlacements=$firstPlacements"
                            )
                        }

                        if (logger.isEnabled) {
                            logger.delegate.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                        }

                        onBlocked("level_attempt", null)

                        false
                    }

                    else -> true
                }
            }
        }

        return true
    }

    /**
     * Synchronized so the check on cachedAd and the replacement in setLanviTecAd happen as one
     * step when load collectors and show calls race.
     */
    @Synchronized
    fun createLanviTecAd(impressionId: AdId) {
        // An existing LanviTec ad is kept, and nothing is built while the init delay is active.
        if (cachedAd == null && initStateHolder.state.value.isInterstitialDelayed != DelayStatus.Delayed) {
            val factory = lanviTec.settings
            // A null campaign yields a null ad, and setLanviTecAd(null) then leaves cachedAd null.
            val campaign = factory.lanviTec.interstitialAd()
            val ad = if (campaign == null) {
                null
            } else {
                val clock = factory.clock
                // Both timestamps come from the factory clock, and the creative id is copied from
                // the campaign.
                val impressionData = AdData2(
                    AdType.INTERSTITIAL,
                    impressionId,
                    0.0,
                    clock.now(),
                    clock.now(),
                    AdNetwork.LanviTec,
                    explicitCreativeId = campaign.creativeId,
                )
                LanviTecInterstitial(impressionData, LanviTecPlacementListener(), campaign)
            }
            if (ad != null) {
                val log = EasyInterstitialLogger
                if (log.isEnabled) {
                    log.delegate.log(Level.INFO, "LanviTec interstitial created.")
                }
            }
            // Always passes through setLanviTecAd so that every new ad gets its event collector.
            setLanviTecAd(ad)
        }
    }

    /**
     * When the placement has no mediated ad, the cached LanviTec ad must exist, must not be
     * showing, and must be allowed by lanviTec. In every case a current activity and the full show
     * conditions are required. The no-op callback means no blocked reason is reported from here.
     */
    override fun canLoad(placement: String): Boolean {
        if (!controller.hasAd(placement)) {
            val cached = cachedAd
            if (cached == null || cached.isShowing || !lanviTec.canShow(placement)) {
                return false
            }
        }
        return activityProvider.currentActivity != null &&
            checkShowConditions(placement, AvailabilityLog) { _, _ -> }
    }

    /**
     * The previous ad is destroyed before it is replaced, and passing null only clears it. Every
     * non-null ad starts its own collector in the ads scope that forwards its state changes to the
     * callback controller, as the load cycle does for mediated ads.
     */
    @Synchronized
    fun setLanviTecAd(ad: LanviTecInterstitial?) {
        cachedAd?.destroy()
        cachedAd = ad

        if (ad == null) return
        ad.getEventFlow()
            .onEach { showCounter.onStateChanged(it) }
            .launchIn(AppScopes.mainScope)
    }

    /**
     * Returns "success" when the LanviTec ad accepted the show. Otherwise it returns a status
     * string for the failed analytics event.
     */
    private fun tryShowLanviTec(
        placement: String,
        cycle: ElveRen<InterstitialAd2, InterstitialConfig, LoadStatus>,
        activity: Activity,
        statusIfFailed: String,
    ): String {
        val log = EasyInterstitialLogger
        return if (lanviTec.canShow(placement)) {
            // Uses the cycle's settings as the impression id. This creates an ad only if none is
            // cached and the init delay is inactive.
            createLanviTecAd(cycle.getSettings())
            // cachedAd is read once here, so the null check and the show use the same instance
            // even if setLanviTecAd swaps it.
            cachedAd.let { cached ->
                if (cached != null &&
                    cached.canShow(activity, placement)
                ) {
                    // The state is emitted asynchronously, so "success" is returned without
                    // waiting for subscribers.
                    AppScopes.mainScope.launch {
                        showEventSink.emit(cached.adState)
                    }

                    "success"
                } else {
                    if (log.isEnabled) {
                        log.delegate.log(Level.INFO, "Show attempt failed: lanvitec show failed")
                    }

                    // A busy cycle reports its own status value. For example, a loading cycle
                    // returns that status instead of statusIfFailed, and only IDLE falls back to
                    // the caller's string.
                    if (cycle.getStatus() != LoadStatus.IDLE) {
                        cycle.getStatus().value
                    } else statusIfFailed
                }
            }
        } else {
            if (log.isEnabled) {
                log.delegate.log(Level.INFO, "Show attempt failed: not cached & LanviTec conditions are not met")
            }

            statusIfFailed
        }
    }

    /**
     * Disabling the client flag makes checkShowConditions fail with "disabled locally" until
     * stopElveRen turns it back on.
     */
    override fun startElveRen() {
        flags.setClientEnabled(false)
    }

    override fun stopElveRen() {
        flags.setClientEnabled(true)
    }

    /**
     * This is the main show entry. It returns true only when an ad was actually shown, and every
     * other outcome records an issue string in the failed event.
     */
    override fun isPlacementEnabled(placement: String): Boolean {
        val logger = EasyInterstitialLogger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "Show attempt ($placement)")
        }

        if (!checkShowConditions(placement, logger) { issue, delay -> onBlockedDispatch(placement, issue, delay) }) {
            return false
        }

        // The needed event is sent only after the show conditions pass, so the failed event below
        // counts failures out of these attempts.
        val neededEvent = Event.Builder("ad_interstitial_needed", false)
        analytics.analyticsEventSource.logEvent(neededEvent, null)
        neededEvent.putString(placement, "placement")
        neededEvent.build().accept(analytics.analytics)

        // Requires both a current activity and at least one resumed activity. Without them the
        // issue is "background".
        val issue =
            activityProvider.currentActivity?.takeIf { activityProvider.resumedCount > 0 }?.let { activity ->
                when {
                    // Only mediated ads are checked for an ad already on screen.
                    controller.getAds()
                        .any { it.isShowing } -> {
                        if (logger.isEnabled) {
                            logger.delegate.log(Level.WARNING, "Show attempt failed($placement): already showing.")
                        }

                        "showing"
                    }

                    else -> {
                        controller.getElveRen(placement)?.let { cycle ->
                            if (cycle.isLoading() && placementConfig.shouldWaitDalvaVel) {
                                if (cachedAd != null) {
                                    if (logger.isEnabled) {
                                        logger.delegate.log(Level.INFO, "Show attempt lanvitec: dalvavel in progress")
                                    }

                                    tryShowLanviTec(
                                        placement,
                                        cycle,
                                        activity,
                                        "wait_dalvavel"
                                    )
                                } else {
                                    if (logger.isEnabled) {
                                        logger.delegate.log(Level.INFO, "Show attempt failed($placement): load in progress")
                                    }

                                    cycle.getStatus().value
                                }
                            } else {
                                try {
                                    // A mediated success records the first show, which opens the
                                    // first-show gate. It also resets the action limiter and drops
                                    // the LanviTec ad through setLanviTecAd, which destroys it.
                                    val result = cycle.showAd(activity, placement)
                                    if (result is ImpressionResult.Success) {
                                        firstShowPassed.interstitialWasShownPreference.set(true)
                                        actionLimiter.reset()
                                        setLanviTecAd(null)

                                        AppScopes.mainScope.launch {
                                            showEventSink.emit(result.impressionData)
                                        }

                                        "success"
                                    } else {
                                        // A non-success result falls back to LanviTec with
                                        // "no_fill" as the default issue.
                                        tryShowLanviTec(
                                            placement,
                                            cycle,
                                            activity,
                                            "no_fill"
                                        )
                                    }
                                } catch (e: BiddingLoadingException) {
                                    if (logger.isEnabled) {
                                        logger.delegate.log(Level.INFO, "Show attempt lanvitec: mediator bidding in progress")
                                    }

                                    tryShowLanviTec(
                                        placement,
                                        cycle,
                                        activity,
                                        "loading_bidding"
                                    )
                                } catch (e: MainLoadingException) {
                                    if (logger.isEnabled) {
                                        logger.delegate.log(Level.INFO, "Show attempt lanvitec: mediator main in progress")
                                    }

                                    tryShowLanviTec(
                                        placement,
                                        cycle,
                                        activity,
                                        "loading_mediator"
                                    )
                                } catch (e: Exception) {
                                    "no_fill"
                                }
                            }
                        } ?: run {
                            // With no load cycle for this placement, the issue is "no_fill".
                            if (logger.isEnabled) {
                                logger.delegate.log(Level.INFO, "Show attempt failed($placement): no load cycle")
                            }

                            "no_fill"
                        }
                    }
                }
            } ?: run {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "Show attempt failed($placement): no resumed activity.")
                }

                "background"
            }

        if (issue == "success") return true

        // The issue is one of "showing", "wait_dalvavel", a cycle status value, "no_fill",
        // "loading_bidding", "loading_mediator" or "background".
        val failedEvent = Event.Builder("ad_interstitial_needed_failed", false)
        analytics.analyticsEventSource.logEvent(failedEvent, null)
        failedEvent.putString(placement, "placement")
        failedEvent.putString(issue, "issue")
        failedEvent.build().accept(analytics.analytics)

        return false
    }

    private fun onBlockedDispatch(placement: String, issue: String, delay: Long?) {}

    /**
     * Returns at once. updateConfig runs later on Dispatchers.Default, started from the main
     * scope. Every callback-state emission reaches this method through createShowController.
     */
    override fun release() {
        AppScopes.mainScope.launch {
            withContext(Dispatchers.Default) {
                interDelayProvider.updateConfig()
            }
        }
    }

    /**
     * The choice between MultiElveRenController (one load cycle per placement ad unit) and
     * ConfigRepository (one default cycle) follows the multi-placement config, and both receive the
     * shared mutex. Each call launches a new set of collectors in cs that trigger
     * loads and forward the manager's streams.
     */
    fun createShowController(
        config: AdSessionDependencies,
        serviceProvider: MultiPlacementConfig,
    ): AdManager<InterstitialAd2, InterstitialConfig, LoadStatus> {
        val manager: AdManager<InterstitialAd2, InterstitialConfig, LoadStatus> =
            if (serviceProvider.isEnabled) {
                MultiElveRenController(config, serviceProvider, job)
            } else {
                ConfigRepository(config, serviceProvider.defaultAdUnit, job)
            }

        // Each source is mapped to Unit so that flows of different types can merge, and any
        // emission starts loadAd. drop(1) skips the first network value, so only later
        // connectivity changes trigger a load. The init-delay StateFlow emits its current value
        // when collected, so a load starts as soon as this collector runs.
        merge(
            flags.sharedState.map { },
            attemptCounter.observeState(true).map { },
            connectivity.observeNetworkAvailable().drop(1).map { },
            initStateHolder.state.map { },
        ).onEach { loadAd(manager) }.launchIn(cs)

        // Session state changes also fetch an impression id directly, separately from the fetch
        // inside loadAd.
        merge(attemptCounter.observeState(true).map { })
            .onEach { manager.fetchImpressionId() }
            .launchIn(cs)

        // A settings emission reaches loadAd both through this collector and through the merge
        // above.
        merge(flags.sharedState)
            .onEach { loadAd(manager) }
            .launchIn(cs)

        showCounter.callbackState.map { }
            .onEach { release() }
            .launchIn(cs)

        // These three collectors only forward the manager's streams into this class's flows
        // without transforming them.
        manager.getLoadedAds().onEach(impressionsSink::emit).launchIn(cs)
        manager.getEvents().onEach(showEvents::emit).launchIn(cs)
        manager.getStateFlow().onEach(loadEvents::emit).launchIn(cs)

        return manager
    }

    /**
     * Runs inside the cs collectors on Dispatchers.Default. It resets the load timer, notifies the
     * preprocessor and fetches an impression id. When the fetch succeeds and lanviTec allows a
     * show with no placement, it prepares a LanviTec ad under that id. That step does nothing if
     * an ad is already cached or the init delay is active.
     */
    private suspend fun loadAd(manager: AdManager<InterstitialAd2, InterstitialConfig, LoadStatus>) {
        loadTracker.timer.reset()
        config.adLoadPreprocessor.onLoadAttempt()
        val result = manager.fetchImpressionId()
        if (result is ImpressionIdResult.Success && lanviTec.canShow(null)) {
            createLanviTecAd(result.impressionId)
        }
    }
}
