/*
 * Runs one interstitial load cycle at a time: a mediator request, then usually a DalvaVel auction
 * whose price floor comes from the mediator outcome, then a finish step that logs analytics and
 * either keeps the ad or schedules a retry. fetchImpressionId checks preconditions under
 * configUpdateMutex, sets loading and calls loadMediator. Mediator results go through
 * updateCustomFloor and selectLoadPath to loadDalvaVel, and every path ends in finishElveRen,
 * which clears loading. The loaded ad lives in the LoadedAdCache and is mirrored into
 * dalvaVelState; showAd, stop and destroy cut a running cycle short through interruptLoad. New
 * attempts come from the init collectors and from scheduleCache.
 */
package ads.interstitial.cycle

import app.ads.attempts.ControllerAttemptTracker
import ads.cache.AdReuseResult
import ads.cache.LoadedAdCache
import adstate.AdContainer
import elveren.ImpressionIdResult
import elveren.ImpressionResult
import elveren.ElveRen
import elveren.ElveRenProperties
import elveren.AdNetworkFilter
import ads.delay.DelayStatus
import app.ads.session.AdSessionDependencies
import app.metrics2.MetricsEvent
import app.metrics2.NoFill
import app.ads.model2.Ad2
import app.ads.model2.GeneratedAdId
import app.interstitial.InterstitialAd2
import ads.interstitial.InterstitialCallback
import app.interstitial2.LoadStatus
import app.interstitial.config.InterstitialConfig
import ads.interstitial.log.InterstitialLog
import analytics.predicted.ImpressionTracker
import easyinterstitial.EasyInterstitialLogger
import app.interstitial4.InterstitialMediatorProxy
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.interstitial3.InterstitialBidderFilter
import app.interstitial3.InterstitialBiddingManager
import app.interstitial3.InterstitialDalvaVelParams
import app.mediation.LoadResult
import ads.dalvavel.DalvaVelAuction
import ads.dalvavel.AuctionResult2
import analytics.postbid.DefaultDalvaVelTracker
import adunit.AdUnitKey
import ads.sdk.SdkHolderApi
import app.ads.model2.Mediation
import ads.analytics.AdLoadStateInfo
import event.AdCycleEvent
import ads.timeformat.TimeStep
import ads.timeformat.formatRange
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.resumedActivity
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CountDownLatch
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * configUpdateMutex serializes fetchImpressionId, and loading is set only under it after the
 * loading check, so two attempts on one instance can never both start a cycle.
 */
internal class InterstitialElveRen(
    dependencies: AdSessionDependencies,
    private val mediatorAdUnit: String,
    private val adUnitConfig: ElveRenProperties,
    private val configUpdateMutex: Mutex
) : ElveRen<InterstitialAd2, InterstitialConfig, LoadStatus> {

    @Volatile
    private var loading: Boolean = false

    /**
     * Cancelled by selectLoadPath and finishElveRen; a mediator result that arrives after that is
     * dropped by the isActive check in loadMediator.
     */
    private var mediatorJob: Job? = null
    /**
     * Cancelled by finishDalvaVel and finishElveRen, so an auction still running when the cycle
     * ends is stopped.
     */
    private var dalvaVelJob: Job? = null
    /**
     * Holds the pending retry from scheduleCache; clearCache cancels it at the start of each
     * fetchImpressionId, and destroy cancels it along with the scope.
     */
    private var cacheJob: Job? = null

    private val adUnitName = adUnitConfig.name
    /**
     * Prefix for every log line of this instance; for example, the name main gives [main].
     */
    val tag = "[$adUnitName]"

    /**
     * SupervisorJob keeps one failing child, such as a retry, from cancelling the init collectors
     * and the other jobs; only destroy cancels the whole scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + LoggingExceptionHandler(this)
    )

    private val featureFlags = dependencies.settings
    val analyticsReporter = dependencies.frequencyCapper
    val adFactory = dependencies.interstitialRules
    private val networkMonitor = dependencies.connectionManager
    private val foregroundChecker = dependencies.sessionStore
    private val appContext = dependencies.activityTracker
    val sessionTracker = dependencies.consentStore
    /**
     * Its count() is compared with controllerConfig.threadCountLimit in checkCanLoad.
     */
    private val threadLimiter = dependencies.userIdentity
    val cacheController = dependencies.interstitialCloseButtonWatcher
    private val galdaLorManager = dependencies.adRequestFactory
    private val sdkHolder = dependencies.adNetworkRegistry
    /**
     * Its delay state blocks loads in checkCanLoad, and the init collector restarts loading once
     * that state is no longer Delayed.
     */
    private val loadDelayStore = dependencies.adEventSender

    private val analyticsProperties =
        ImpressionTracker(EasyInterstitialLogger, tag, galdaLorManager)

    /**
     * Set by three of the checkCanLoad refusals and by the load steps; finishElveRen returns it to
     * IDLE. The other refusals leave the previous value in place.
     */
    @Volatile
    private var status: LoadStatus = LoadStatus.IDLE
        private set

    override fun getStatus(): LoadStatus = status

    /**
     * Declared after analyticsProperties because createLoadState reads its impressionId while this
     * initializer runs; moving it above would read that property before it is set.
     */
    private val attemptState = MutableStateFlow(createLoadState(null))
    private val attemptStateFlow = attemptState.asStateFlow()

    /**
     * extraBufferCapacity lets tryEmit in finishElveRen succeed without suspending while
     * collectors lag; once 16 events are waiting, tryEmit returns false and the event is lost.
     */
    val cacheEvents = MutableSharedFlow<MetricsEvent>(
        extraBufferCapacity = 16
    )
    private val cacheEventsFlow = cacheEvents.asSharedFlow()

    /**
     * Maps adUnitName to the current ad's state; only publishAd and updateCustomFloor write it.
     */
    private val dalvaVelState =
        MutableStateFlow<Map<String, Ad2>>(emptyMap())
    private val dalvaVelStateFlow = dalvaVelState.asStateFlow()

    private val attemptLogger = ControllerAttemptTracker(
        AdType.INTERSTITIAL,
        dependencies.clock,
        InterstitialLog
    )

    /**
     * Replaced by setConfig; checkCanLoad and the mediator request read it at use time, so a new
     * config applies from the next step that reads it.
     */
    var controllerConfig: InterstitialConfig = dependencies.adLoader

    /**
     * The cache calls handleAdCallback on ad state changes, and currentAd() reads its mediatorAd.
     */
    private val loader = LoadedAdCache(controllerConfig, InterstitialLog, ::handleAdCallback)

    val mediatorLoader = InterstitialMediatorProxy(
        dependencies.adLoader.mediatorConfig,
        adUnitConfig,
        dependencies.networkAdapters
    )

    /**
     * buildPlacementKey runs here during construction, so this works only because sdkHolder,
     * adUnitConfig and mediatorAdUnit are already set at this point.
     */
    private val dalvaVelLoader = InterstitialBiddingManager(
        AdType.INTERSTITIAL,
        DefaultDalvaVelTracker(
            AdType.INTERSTITIAL,
            dependencies.sessionRegistry.calendar,
            dependencies.sessionRegistry.analytics,
            buildPlacementKey()
        ),
        InterstitialBidderFilter(dependencies.sessionRegistry, adUnitConfig),
        dependencies.adLoader.dalvaVelConfig,
        adUnitConfig
    )

    /**
     * Supplies the delay for retries scheduled with isDelayed; setConfig swaps its strategy, and
     * finishElveRen resets it when an ad is cached.
     */
    private val expiryTimer =
        dependencies.adRepository.create(dependencies.adLoader.retryStrategy)

    init {
        // Loads once the mediator has initialized (loads before that are refused).
        scope.launch { mediatorInitAction() }
        // Resumes loading once ad loading is no longer delayed.
        scope.launch {
            // Every emitted state other than Delayed triggers an attempt. checkCanLoad refuses it
            // while a cycle runs or an ad is loaded, but each one still cancels a pending retry
            // through clearCache.
            loadDelayStore.state.collect { state ->
                if (state.isInterstitialDelayed != DelayStatus.Delayed) fetchImpressionId()
            }
        }
        // Retries loading when the app comes back to the foreground.
        scope.launch {
            // Only the value 101 triggers an attempt; other values are ignored.
            foregroundChecker.observeState(true).collect { isForeground ->
                if (isForeground == 101) fetchImpressionId()
            }
        }
    }

    override fun isAdEnabled(): Boolean = isReady

    /**
     * Parsed as (ad != null && !ad.isShowing) || mediatorLoader.isShowing(). A loaded ad that is
     * not showing gives true, and so does a showing mediator with no ad. A showing ad with the
     * mediator not showing gives false.
     */
    val isReady: Boolean
        get() {
            val ad = currentAd()
            return ad != null && !ad.isShowing || mediatorLoader.isShowing()
        }

    override fun getError(): InterstitialAd2? = currentAd()
    override fun getStateFlow(): Flow<AdLoadStateInfo> = attemptStateFlow
    override fun getEvents(): Flow<MetricsEvent> = cacheEventsFlow
    override fun getLoadedAds(): Flow<Map<String, Ad2>> = dalvaVelStateFlow
    override fun getSettings(): GeneratedAdId = analyticsProperties.impressionId

    override fun isLoading(): Boolean = loading

    /**
     * The mediator manager is recreated only when the placement type changes, and it is built from
     * the new config before that config is assigned. Otherwise the current manager stays and only
     * its config is swapped.
     */
    override fun setConfig(config: InterstitialConfig) {
        val cfg = config
        controllerConfig = cfg

        dalvaVelLoader.updateConfig(cfg.dalvaVelConfig)

        val mediatorConfig = cfg.mediatorConfig
        if (mediatorLoader.config.placementType != mediatorConfig.placementType) {
            mediatorLoader.currentManager = mediatorLoader.createMediator(mediatorConfig)
        }
        mediatorLoader.config = mediatorConfig

        expiryTimer.updateStrategy(cfg.retryStrategy)
    }

    /**
     * Cancels only a pending retry; a running cycle is unaffected.
     */
    override fun clearCache() {
        cacheJob?.cancel()
        cacheJob = null
    }

    /**
     * A failed check returns Failure from inside withLock, which still releases the lock. Nothing
     * called under the lock takes it again, because retries and auctions are launched as new
     * coroutines.
     */
    @AnyThread
    override suspend fun fetchImpressionId(): ImpressionIdResult {
        configUpdateMutex.withLock {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.FINE, "$tag Load attempt")
            }
            // Runs before the checks, so any attempt drops a pending retry even when it is
            // refused; only the thread-limit refusal schedules a new one.
            clearCache()
            checkCanLoad()?.let { return it }

            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(
                    Level.INFO,
                    "$tag Load cycle started: ${analyticsProperties.impressionId}"
                )
            }
            // Set only after every check passes. Every later step returns early while this is
            // false, and finishElveRen clears it, so callbacks that arrive after the cycle ends
            // do nothing.
            loading = true
            // The placement key is rebuilt for each cycle from the current SDK configuration.
            analyticsProperties.updateCustomFloor(buildPlacementKey())
            analyticsReporter.trackRequest(analyticsProperties)
            attemptLogger.startAdCycle(analyticsProperties)
            loadMediator()
        }
        // Reached only when a cycle was started; every refusal has already returned Failure.
        return ImpressionIdResult.Success(analyticsProperties.impressionId)
    }

    /**
     * Checks run in this order, and the first failure wins. For example, threadCountLimit 4 with
     * count() 4 refuses and schedules a retry on the expiryTimer strategy, while a null limit
     * skips that check entirely.
     */
    fun checkCanLoad(): ImpressionIdResult.Failure? {
        if (!featureFlags.serverEnabled.get()) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: disabled on server.")
            }
            return ImpressionIdResult.Failure
        }
        if (!featureFlags.clientEnabled.get()) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: disabled locally.")
            }
            return ImpressionIdResult.Failure
        }
        if (!foregroundChecker.isForeground()) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: app in background.")
            }
            status = LoadStatus.BACKGROUND
            return ImpressionIdResult.Failure
        }
        if (!mediatorLoader.isInitialized()) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: mediator not initialized.")
            }
            status = LoadStatus.MEDIATOR_NOT_INITIALIZED
            return ImpressionIdResult.Failure
        }
        if (!networkMonitor.isNetworkAvailable) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: no connection.")
            }
            status = LoadStatus.NO_CONNECTION
            return ImpressionIdResult.Failure
        }
        // Placed after the environment checks, so a call made during a running cycle can still set
        // status to BACKGROUND, MEDIATOR_NOT_INITIALIZED or NO_CONNECTION before it is refused.
        if (loading) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: already loading.")
            }
            return ImpressionIdResult.Failure
        }
        if (currentAd() != null) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: already loaded.")
            }
            return ImpressionIdResult.Failure
        }
        // Reads the current delay state directly; the init collector starts a new attempt once it
        // leaves Delayed.
        if (loadDelayStore.state.value.isInterstitialDelayed == DelayStatus.Delayed) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: ad loading delayed.")
            }
            return ImpressionIdResult.Failure
        }
        val threadLimit = controllerConfig.threadCountLimit
        if (threadLimit != null) {
            val threadCount = threadLimiter.count()
            if (threadCount >= threadLimit) {
                if (InterstitialLog.isEnabled) {
                    InterstitialLog.logger.log(
                        Level.INFO,
                        "$tag Load attempt failed: limited by thread count [$threadCount]"
                    )
                }
                scheduleCache(true)
                return ImpressionIdResult.Failure
            }
        }
        return null
    }

    /**
     * A null provider marks the idle state, used at construction and by finishElveRen; the load
     * steps pass MEDIATOR or DALVAVEL.
     */
    fun createLoadState(provider: AdProvider?): AdCycleEvent {
        return AdCycleEvent(AdType.INTERSTITIAL, analyticsProperties.impressionId.id, provider)
    }

    private fun scheduleCache(isDelayed: Boolean) {
        // isDelayed picks the cache retry strategy; otherwise the price-floor retry strategy gives
        // the delay. Both are reset in finishElveRen when an ad is cached.
        val cacheDelay = (if (isDelayed) expiryTimer else galdaLorManager.timer).nextDelay()
            .toDuration(DurationUnit.MILLISECONDS)

        // For example, a nextDelay() of 3000 ms is logged as 3s.
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Schedule cache in: $cacheDelay")
        }

        // When the delay ends, clearCache inside fetchImpressionId cancels this same job. The rest
        // of that call does not suspend, so the attempt still runs to the end.
        cacheJob = scope.launch {
            delay(cacheDelay)
            fetchImpressionId()
        }
    }

    /**
     * Stores ad in the cache and mirrors it into dalvaVelState for getLoadedAds collectors.
     */
    fun publishAd(ad: InterstitialAd2?) {
        loader.setAd(ad, false)

        // Keyed by ad unit name; a cleared ad leaves the map empty.
        dalvaVelState.value = ad?.let { mapOf(adUnitName to it.adState) } ?: emptyMap()
    }

    /** Passes the ads' state changes to StateChangeHandler (shown, clicked, closed, expired …). */
    fun handleAdCallback(interstitial: InterstitialAd2, state: Int) {
        // EXPIRED is forwarded only for the ad that is still current, so the expiry of an ad that
        // has been replaced is dropped; all other states are forwarded.
        if (state != InterstitialCallback.EXPIRED || interstitial === currentAd()) {
            StateChangeHandler(this)(interstitial, state)
        }
    }

    /**
     * Returns at once when no cycle runs. If a current ad exists afterwards, the cycle finishes as
     * end of cycle; with none, loading stays true and the cycle goes on.
     */
    private fun interruptLoad(isCache: Boolean, endOfCycle: Boolean) {
        if (!loading) return

        // The mediator loader decides how the interruption goes. With isCache (stop/destroy), any
        // DalvaVel winner is destroyed rather than kept. Otherwise a ready DalvaVel result is
        // published.
        val mediatorResult = mediatorLoader.load(isCache)
        // A Success result goes through updateCustomFloor with endOfCycle true, where
        // selectLoadPath starts no auction if the mediator returned an ad. BiddingLoading and
        // MainLoading rethrow their exception to the caller of showAd, stop or destroy.
        when (mediatorResult) {
            LoadResult.NotStarted -> when {
                isCache -> {
                    if (InterstitialLog.isEnabled) {
                        InterstitialLog.logger.log(
                            Level.INFO,
                            "$tag Load cycle interrupted: ${analyticsProperties.impressionId}"
                        )
                    }
                    val auctionResult =
                        dalvaVelLoader.consumeAttempt(enableRealTimeReuse = true, isPreferredAd = endOfCycle)
                    when (auctionResult) {
                        is AuctionResult2.Success ->
                            auctionResult.ad?.destroy()

                        is AuctionResult2.Failure, null -> Unit
                    }
                }

                // Without isCache, the auction result is taken only when a bid is pending or an ad
                // is already cached, and a Success replaces the current ad through publishAd.
                dalvaVelLoader.hasPendingBid() || currentAd() != null -> {
                    if (InterstitialLog.isEnabled) {
                        InterstitialLog.logger.log(Level.FINE, "$tag DalvaVel auction interrupted")
                    }
                    val auctionResult =
                        dalvaVelLoader.consumeAttempt(enableRealTimeReuse = false, isPreferredAd = endOfCycle)
                    when (auctionResult) {
                        is AuctionResult2.Success -> publishAd(auctionResult.ad)
                        is AuctionResult2.Failure, null -> Unit
                    }
                }

                else -> Unit
            }

            // Idle changes nothing here; only a current ad then ends the cycle below.
            LoadResult.Idle -> Unit

            is LoadResult.Success<*> -> updateCustomFloor(mediatorResult.result, true)

            is LoadResult.BiddingLoading -> throw mediatorResult.exception
            is LoadResult.MainLoading -> throw mediatorResult.exception
        }

        if (currentAd() != null) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(
                    Level.INFO,
                    "$tag Load cycle interrupted: ${analyticsProperties.impressionId}"
                )
            }
            finishElveRen(endOfCycle = true)
        }
    }

    /**
     * With isDelayed, an ad that is showing is kept. Otherwise the cache is cleared and the
     * mediator ad is destroyed on the main thread; destroy passes false, so it always clears.
     */
    override suspend fun preload(isDelayed: Boolean) {
        if (isDelayed && currentAd()?.isShowing == true) {
            return
        }

        withContext(Dispatchers.Main) {
            loader.clear()
            loader.mediatorAd?.destroy()
            loader.mediatorAd = null
        }
    }

    /**
     * Null means no ad is loaded; checkCanLoad, isReady, interruptLoad and finishElveRen all
     * decide on this value.
     */
    fun currentAd(): InterstitialAd2? = loader.mediatorAd

    /**
     * Returns Failure unless the current ad reports canShow true. Exceptions while showing are
     * swallowed on both paths and also give Failure.
     */
    override fun showAd(activity: Activity, tag: String): ImpressionResult {
        // Runs first with isCache = false, so a ready DalvaVel result can still be published as the
        // current ad before it is shown.
        interruptLoad(isCache = false, endOfCycle = true)

        var result: ImpressionResult = ImpressionResult.Failure
        // On the main thread the show runs inline; from any other thread it is posted to the main
        // looper, and the caller blocks until it has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runCatching {
                val ad = currentAd()
                if (ad?.canShow(activity, tag) == true) {
                    mediatorLoader.onAdShown()
                    analyticsProperties.updateImpressionId()
                    result = ImpressionResult.Success(ad.adState)
                }
            }
        } else {
            // The ad has to be shown on the main thread; wait for it there.
            val latch = CountDownLatch(1)

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                try {
                    val ad = currentAd()
                    if (ad?.canShow(activity, tag) == true) {
                        mediatorLoader.onAdShown()
                        analyticsProperties.updateImpressionId()
                        result = ImpressionResult.Success(ad.adState)
                    }
                } catch (_: Exception) {
                } finally {
                    latch.countDown()
                }
            }

            try {
                // The latch also makes the main thread's write to result visible here. On
                // interrupt the method restores the flag and returns whatever result holds, which
                // may still be Failure if the posted block has not run.
                latch.await()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }

        return result
    }

    /**
     * Interrupts with isCache, so a finished DalvaVel winner is destroyed rather than published.
     * The scope, the collectors and any pending retry keep running.
     */
    override fun stop() {
        interruptLoad(isCache = true, endOfCycle = false)
    }

    /**
     * Interrupts while the scope is still alive, then cancels the scope so the collectors, load
     * jobs and pending retry stop. preload(false) then clears the cached ad and destroys it on the
     * main thread.
     */
    override suspend fun destroy() {
        interruptLoad(isCache = true, endOfCycle = false)

        scope.cancel()

        mediatorJob = null
        dalvaVelJob = null
        cacheJob = null

        preload(false)

        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.CONFIG, "$tag destroyed")
        }
    }

    /**
     * Has three paths: reuse a cached mediator ad, request a new one in mediatorJob, or skip the
     * mediator when it is not ready or mediatorAdUnit is empty. Only the request path suspends;
     * the other two go straight into selectLoadPath.
     */
    fun loadMediator() {
        if (!loading) return

        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Load Mediator block")
        }

        status = LoadStatus.LOADING_MEDIATOR
        attemptState.value = createLoadState(AdProvider.MEDIATOR)

        if (mediatorLoader.isReady() && mediatorAdUnit.isNotEmpty()) {
            // Reuse skips a new mediator request. The cached ad and current price floor go
            // straight to selectLoadPath, which starts DalvaVel with the ad's revenue as floor.
            if (loader.config.mediatorConfig.isMediatorReuse && loader.ad != null) {
                attemptLogger.startAttempt(AdProvider.MEDIATOR)
                val reuseResult = loader.createReuseResult()
                if (InterstitialLog.isEnabled) {
                    InterstitialLog.logger.log(
                        Level.INFO,
                        "$tag Previously loaded mediator ad is available, reusing it (count = ${reuseResult?.count})"
                    )
                }
                attemptLogger.finishAttempt(
                    providerName = AdProvider.MEDIATOR,
                    ad = currentAd()?.adState,
                    customFloor = reuseResult?.customFloorData,
                    reuseResult = reuseResult
                )
                reuseResult?.waterfallInfo?.let { analyticsReporter.reportWaterfall(it) }
                selectLoadPath(currentAd(), analyticsProperties.customFloor.value)
                return
            }

            // Waits for the first resumed activity, then for the mediator. A null result becomes a
            // Failure with an empty message.
            mediatorJob = scope.launch {
                val result: InterstitialMediatorResult = try {
                    val activity = resumedActivity(appContext).first()
                    mediatorLoader.show(
                        activity,
                        InterstitialMediatorParams(
                            controllerConfig.mediatorConfig.isTimeoutEnabled,
                            controllerConfig.mediatorConfig.timeoutMillis,
                            analyticsProperties.customFloor,
                            analyticsProperties.impressionId,
                            mediatorAdUnit,
                            attemptLogger
                        )
                    ) ?: InterstitialMediatorResult.FailResult("")
                } catch (e: Throwable) {
                    // Every throwable, including cancellation, becomes a Failure. It is applied
                    // only while this coroutine is still active below.
                    InterstitialMediatorResult.FailResult(e.message ?: "")
                }

                // False when selectLoadPath or finishElveRen has cancelled this job, so a late
                // result no longer changes the ad or the floor.
                if (isActive) {
                    if (InterstitialLog.isEnabled) {
                        InterstitialLog.logger.log(Level.INFO, "$tag Mediator finished with $result")
                    }
                    updateCustomFloor(result, false)
                }
            }
            return
        }

        // Recorded as a MEDIATOR attempt with an issue, so the cycle record still shows that the
        // mediator was skipped.
        attemptLogger.startAttempt(AdProvider.MEDIATOR)
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.INFO, "$tag Mediator disabled or not ready")
        }
        attemptLogger.finishAttempt(providerName = AdProvider.MEDIATOR, issue = "Mediator disabled or not ready")
        // All defaults (no ad, no floor, not final) take the else branch: DalvaVel starts with no
        // floor, next-best fallback on, and end of cycle set.
        selectLoadPath()
    }

    /**
     * galdaLor is the auction floor, or null for none. endOfCycle is passed unchanged to
     * finishDalvaVel and from there to finishElveRen. Without an enabled adapter the cycle ends
     * synchronously, and no job is launched.
     */
    fun loadDalvaVel(galdaLor: AdUnitKey?, useNextBestFallback: Boolean, endOfCycle: Boolean) {
        if (!loading) return

        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Load DalvaVel block with galdaLor: $galdaLor")
        }

        status = LoadStatus.LOADING_DALVAVEL

        attemptState.value = createLoadState(AdProvider.DALVAVEL)
        attemptLogger.startAttempt(AdProvider.DALVAVEL)

        if (!dalvaVelLoader.hasEnabledAdapter()) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag DalvaVel disabled")
            }
            finishDalvaVel(
                message = "Provider disabled.",
                endOfCycle = endOfCycle
            )
            return
        }

        // The auction waits for a resumed activity and passes the configured minPrice into its
        // params; a null from loadBid becomes Failure("ERROR").
        dalvaVelJob = scope.launch {
            val auctionResult = withContext(Dispatchers.Default) {
                runCatching {
                    val activity = resumedActivity(appContext).first()
                    val impressionId = analyticsProperties.impressionId
                    dalvaVelLoader.safeClear()
                    val providers = dalvaVelLoader.adapters.adapters
                    val auctionContext = DalvaVelAuction(dalvaVelLoader.context, providers)
                    val auctionFactory = dalvaVelLoader.getCache()
                    val dalvaVelConfig = dalvaVelLoader.config
                    val minPrice = dalvaVelConfig.minPrice.price
                    dalvaVelLoader.loadBid(
                        impressionId,
                        auctionContext,
                        auctionFactory.createAuction(
                            dalvaVelConfig,
                            impressionId,
                            auctionContext,
                            galdaLor,
                            useNextBestFallback,
                            InterstitialDalvaVelParams(activity, impressionId, minPrice),
                            dalvaVelLoader.config.auctionTimeoutMillis,
                            dalvaVelLoader.config.isReuseEnabled
                        )
                    ) ?: AuctionResult2.Failure("ERROR")
                }.getOrElse { e ->
                    if (InterstitialLog.isEnabled) {
                        // Any auction exception is turned into a Failure, so the cycle always
                        // reaches finishDalvaVel.
                        InterstitialLog.logger.log(Level.SEVERE, "DalvaVel finished with exception", e)
                    }
                    AuctionResult2.Failure(e.message ?: "")
                }
            }

            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag DalvaVel finished with: $auctionResult")
            }

            // Both branches end in finishDalvaVel, so every auction result that reaches this point
            // finishes the cycle, unless loading was already cleared.
            when (auctionResult) {
                is AuctionResult2.Success -> {
                    // Published first so that currentAd() passed to finishDalvaVel is the auction
                    // winner.
                    publishAd(auctionResult.ad)
                    finishDalvaVel(
                        ad = currentAd(),
                        bidInfo = auctionResult.bidInfo,
                        endOfCycle = endOfCycle
                    )
                }

                is AuctionResult2.Failure -> {
                    finishDalvaVel(
                        message = auctionResult.error,
                        endOfCycle = endOfCycle
                    )
                }
            }
        }
    }

    /**
     * Runs its steps once per cycle: the first call clears loading, and any later call returns at
     * the top. It may be called from inside mediatorJob or dalvaVelJob, which it cancels; nothing
     * after the cancel suspends, so every step still runs.
     */
    @AnyThread
    fun finishElveRen(
        endOfCycle: Boolean
    ) {
        if (!loading) return

        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(
                Level.INFO,
                "$tag Load cycle finished: ${analyticsProperties.impressionId}. EndOfCycle: $endOfCycle"
            )
        }

        status = LoadStatus.IDLE
        attemptState.value = createLoadState(null)

        val attemptData = attemptLogger.buildAdCycle()
        if (attemptData == null) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.WARNING, "$tag Can't log controller attempt: no data found")
            }
        } else {
            analyticsReporter.adConfig.trackAdAttempt(attemptData)
        }

        mediatorJob?.cancel()
        dalvaVelJob?.cancel()

        loading = false

        // A cached ad logs ad_interstitial_cached with the time range since
        // analyticsReporter.lastRequestTime and resets both retry strategies.
        val ad = currentAd()
        if (ad != null) {
            val impressionData = ad.adState
            val event = Event.Builder("ad_interstitial_cached", false)
            analyticsReporter.analyticsEventSource.logEvent(event, impressionData)
            event.param(
                formatRange(
                    analyticsReporter.lastRequestTime,
                    analyticsReporter.clock.now(),
                    TimeStep.STEP_1S
                ),
                "time_1s"
            )
            event.build().accept(analyticsReporter.analytics)
            expiryTimer.reset()
            galdaLorManager.timer.reset()
        } else {
            // With no ad, this logs ad_interstitial_failed and emits NoFill, then schedules a
            // retry. endOfCycle true takes the delay from expiryTimer, and false takes it from the
            // price-floor timer.
            val event = Event.Builder("ad_interstitial_failed", false)
            analyticsReporter.analyticsEventSource.logEvent(event, null)
            analyticsProperties.fillEvent(event)
            event.build().accept(analyticsReporter.analytics)
            cacheEvents.tryEmit(NoFill(AdType.INTERSTITIAL))
            if (endOfCycle) {
                // Called only at the end of a cycle, before scheduleCache reads the price-floor
                // timer.
                galdaLorManager.onElveRenEnded()
            }
            scheduleCache(endOfCycle)
        }
    }

    /**
     * The defaults serve the failure calls, which pass only message and endOfCycle.
     */
    private fun finishDalvaVel(
        ad: InterstitialAd2? = null,
        bidInfo: AdReuseResult? = null,
        message: String? = null,
        endOfCycle: Boolean = false
    ) {
        // May cancel the job this runs in; finishElveRen below does not suspend, so it still
        // completes.
        dalvaVelJob?.cancel()

        // The DalvaVel attempt is recorded before finishElveRen builds the cycle record with
        // buildAdCycle.
        attemptLogger.finishAttempt(
            providerName = AdProvider.DALVAVEL,
            ad = ad?.adState,
            issue = message,
            reuseResult = bidInfo
        )

        finishElveRen(endOfCycle)
    }

    /**
     * Applies a mediator result: the waterfall is reported whenever adInfo is present. Only
     * SuccessResult2 and FailResult move the cycle on; any other result leaves it loading.
     * endOfCycle is false from loadMediator and true from interruptLoad.
     */
    fun updateCustomFloor(result: AdContainer<*>, endOfCycle: Boolean) {
        result.adInfo?.let { analyticsReporter.reportWaterfall(it) }

        if (result is InterstitialMediatorResult.SuccessResult2) {
            val customFloorData = analyticsProperties.customFloor
            val ad = result.ad

            // Stores the ad together with its waterfall info and the floor data current at the
            // win.
            loader.setAd(ad, false)
            loader.waterfallInfo = result.adInfo
            loader.customFloorData = customFloorData

            dalvaVelState.value = mapOf(adUnitName to ad.adState)

            // With an ad set, selectLoadPath starts DalvaVel at the ad's revenue when endOfCycle
            // is false and starts nothing when it is true.
            selectLoadPath(
                ad = currentAd(),
                galdaLor = analyticsProperties.customFloor.value,
                isFinal = endOfCycle
            )
        } else if (result is InterstitialMediatorResult.FailResult) {
            // A mediator failure moves the price floor manager to its next floor before the floor is read. ad stays
            // null, so the floor branch of selectLoadPath decides.
            galdaLorManager.onRequestFailed()
            selectLoadPath(
                galdaLor = analyticsProperties.customFloor.value,
                isFinal = endOfCycle
            )
        }
    }

    /** Continues the cycle with DalvaVel, or finishes it, depending on the mediator outcome. */
    fun selectLoadPath(
        ad: InterstitialAd2? = null,
        galdaLor: AdUnitKey? = null,
        isFinal: Boolean = false
    ) {
        // When called from updateCustomFloor inside mediatorJob, this cancels the running job
        // itself. Nothing after it suspends, and loadDalvaVel launches its own job in the scope,
        // so the auction still starts.
        mediatorJob?.cancel()

        // No ad but a floor: DalvaVel runs at that floor only if isFinalFloorStrict holds.
        // Otherwise the cycle finishes, counted as end of cycle when isFinalFloor holds.
        if (galdaLor != null && ad == null) {
            val isFinalFloor = galdaLorManager.isFinalFloor(galdaLor)
            val canUseDalvaVel = galdaLorManager.isFinalFloorStrict(galdaLor)

            if (canUseDalvaVel) {
                // At a strict final floor the auction runs without next-best fallback; the cycle's
                // end flag follows isFinalFloor.
                loadDalvaVel(galdaLor, false, isFinalFloor)
            } else {
                finishElveRen(endOfCycle = isFinalFloor)
            }
        } else {
            // With an ad (or no floor), a final call starts nothing. A non-final one starts
            // DalvaVel with the ad's revenue as floor, e.g. revenue 0.8 gives AdUnitKey(0.8), or
            // no floor when there is no ad.
            if (!isFinal) {
                val revenue = ad?.adState?.revenue
                loadDalvaVel(revenue?.let { AdUnitKey(it) }, true, true)
            }
        }
    }

    /**
     * For example, an AppId placement with adUnitId u and key k gives "u;k", and a Networks
     * placement with networks a and b gives "u;a;b". In any other case the result is
     * mediatorAdUnit when the placement config is enabled, else null.
     */
    fun buildPlacementKey(): String? {
        // Throws if the SDK holder is not Initialized. This is also called while the DalvaVel
        // tracker is being built, so construction needs it too.
        val configuration = (sdkHolder.get() as SdkHolderApi.Initialized).configuration
        return if (configuration.mediatorConfig().isEnabled && adUnitConfig.type == AdNetworkFilter.AllowAllFilter.ALLOW_ALL) {
            when (configuration.mediatorConfig().placementType()) {
                Mediation.PlacementType.AppId ->
                    "${configuration.placement().adUnitId};${configuration.mediatorConfig().key()}"

                Mediation.PlacementType.Networks ->
                    "${configuration.placement().adUnitId};${configuration.mediatorConfig()
                        .networks().joinToString(";")}"
            }
        } else {
            if (configuration.placement().config().enabled) mediatorAdUnit else null
        }
    }
}
