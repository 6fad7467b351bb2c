package ads.banner2

import ads.banner2.ActivityFilter
import adcycle.AdCycleListener
import adcycle.PostBidListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import bannerad.BannerAdApi
import bannerview.BannerApi
import app.banner4.BannerContainer
import bannerview.BannerSize
import bannerview.BannerViewParams
import bannerview.BannerViewState
import cache.CacheRetryEvent
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import core.ConfigHolder
import core.MainThreadRunner
import di.BannerControllerDi
import dispatchers.AppDispatchers
import events.BannerEvent
import impression.ImpressionData
import initdelay.InitDelayCommand
import initdelay.InitDelays
import initdelay.InitPhase
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AdCycleLoader
import loader.SwapResult
import logging.BannerLog
import mediation.MediatorResult
import scopes.AdsScopes
import timer.CountdownTimer
import timer.ShowTimer

class BannerController(
    config: BannerControllerDi
) : BannerApi, BannerAdApi, AdCycleListener, PostBidListener {

    private var bannerView: BannerContainer? = null
    private var impressionJob: Job? = null
    private var viewTimer: ShowTimer? = null

    private val appState = config.appState
    private val activityTracker = config.activityTracker
    private val sessionTracker = config.sessionTracker
    private val networkMonitor = config.networkMonitor
    private val mediatorController = config.mediatorController
    private val onShowListener = config.onShowListener
    private val onImpressionListener = config.onImpressionListener
    private val analytics = config.analytics
    private val retryPolicy = config.retryPolicy
    private val bannerConfig = config.bannerConfig
    private val threadLimiter = config.threadLimiter
    private val sizeCalculator = config.sizeCalculator
    private val settings = config.settings
    private val refreshRateProvider = config.refreshRateProvider
    private val appHolder = config.appHolder
    private val bannerOptions = config.bannerOptions
    private val preloader = config.preloader
    private val userSettings = config.userSettings
    private val initStateHolder = config.initStateHolder

    var config = config.config
        private set

    /**
     * The extra buffer lets tryEmit in setEnabled return without suspending; events beyond 16
     * unconsumed slots are dropped by tryEmit.
     */
    private val adCycleRequests = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    private val adCycleFlow = adCycleRequests.asSharedFlow()
    private val adCycleController = AdCycleLoader("[AdCycle]", config.adCycleProvider, this, adCycleRequests)

    private val precacheDalvaVelController =
        AdCycleLoader("[PrecacheDalvaVel]", config.dalvaVelProvider, this, adCycleRequests)

    private val hidden = AtomicBoolean(false)
    private val showing = AtomicBoolean(false)
    private val active = AtomicBoolean(false)

    private var activityRef: WeakReference<Activity> = WeakReference(null)

    private val refreshRateBarrier = RefreshRateBarrier(
        strategy = config.config.refreshStrategy(),
        sessionTracker = sessionTracker
    )

    private val adFlow: Flow<BannerEvent> = adCycleController.events

    /**
     * No buffer: emit suspends until subscribers take the value, which is why it is always emitted
     * from a launched background coroutine.
     */
    private val swapRequests = MutableSharedFlow<ImpressionData?>()
    private val swapFlow: SharedFlow<ImpressionData?> = swapRequests.asSharedFlow()
    private val swapTimer = SwapTimer(::onSwapRequest)

    private val delayedAdCycleLoad = DelayedLoad(appState, ::startElveRen, "[Delayed][AdCycle]")
    private val delayedPrecacheLoad = DelayedLoad(appState, ::startPrecacheDalvaVel, "[Delayed][PrecacheDalvaVel]")

    private var adCyclePrice: Double = 0.0
    private var precacheDalvaVelPrice: Double = 0.0

    init {
        // Connection restored
        networkMonitor.connectionFlow()
            .drop(1)
            .filter { it }
            .onEach {
                startElveRen()
                startPrecacheDalvaVel()
            }
            .launchIn(AdsScopes.background)

        // Banner disabled
        bannerConfig.enabledFlow
            .drop(1)
            .filter { !it }
            .onEach {
                withContext(AppDispatchers.main) {
                    hide()
                }
            }
            .launchIn(AdsScopes.background)

        mediatorController.initFlow
            .onEach {
                val log = BannerLog.instance
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Mediator init detected")
                }
                val view = bannerView
                if (view != null) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        if (!mediatorController.mediator.isRegistered()) {
                            mediatorController.register(activity, view)
                        }
                    }
                }
                startElveRen()
            }
            .launchIn(AdsScopes.main)

        appState.lifecycleFlow(true)
            .onEach { event ->
                if (event == 101) {
                    startElveRen()
                    startPrecacheDalvaVel()
                }
            }
            .launchIn(AdsScopes.background)

        // When init delays are enabled, loads are refused by canLoad while the phase is Delayed
        // and retried once it reaches Finished.
        initStateHolder.start(InitDelayCommand.Start(config.config.initDelay()))
        if (InitDelays.isEnabled(initStateHolder)) {
            initStateHolder.state
                .onEach { state ->
                    if (state.phase is InitPhase.Finished) {
                        startElveRen()
                        startPrecacheDalvaVel()
                    }
                }
                .launchIn(AdsScopes.background)
        }
    }

    private val impressionCollector = MutableStateFlow<ImpressionData?>(null)

    private fun createBannerView(activity: Activity, adUnitId: String, size: BannerSize, position: Int) {
        if (bannerView != null) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "Create banner view (mediatorAdaptive=" + sizeCalculator.isAdaptive(AdProvider.MEDIATOR) +
                    ", dalvaVelAdaptive=" + sizeCalculator.isAdaptive(AdProvider.DALVAVEL) + ")"
            )
        }

        val event = Event.Builder("ad_banner_create", false)
        analytics.commonParams.appendTo(event, null)
        analytics.sessionParams.appendTo(event)
        Event.send(event.build(), analytics.tracker)

        val content: View = activity.findViewById(android.R.id.content)
        val layout = content as FrameLayout
        val view = BannerContainer(
            layout,
            getHeightPx(),
            position,
            size,
            bannerOptions,
            config.viewConfig(),
            userSettings,
            sessionTracker
        )
        bannerView = view
        // If the mediator is not initialized yet, registration happens later in the initFlow
        // handler, which checks for an existing view and activity.
        if (mediatorController.mediator.isInitialized()) {
            mediatorController.register(activity, view)
        }
        onShowListener.attach(view)
        onImpressionListener.attach(view)
        showBanner(adUnitId)
    }

    private fun destroyBannerView() {
        if (bannerView == null) return

        // hideBanner runs first so showing and active are cleared and the swap timer stops before
        // loaders and the view are torn down.
        hideBanner()
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Destroy banner view")
        }
        impressionJob?.cancel()
        impressionJob = null
        activityRef.clear()

        val event = Event.Builder("ad_banner_destroy", false)
        analytics.commonParams.appendTo(event, null)
        analytics.sessionParams.appendTo(event)
        Event.send(event.build(), analytics.tracker)

        delayedAdCycleLoad.cancel()
        delayedPrecacheLoad.cancel()

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer stop request")
        }
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer stop")
            }
            it.stop()
        }
        swapTimer.timer = null

        adCycleController.cancel()
        adCycleController.clear()
        precacheDalvaVelController.cancel()
        precacheDalvaVelController.clear()

        // Emitting null tells state-flow subscribers that no banner is shown any more.
        AdsScopes.background.launch {
            swapRequests.emit(null)
        }
        mediatorController.unregister()
        onShowListener.detach()
        onImpressionListener.detach()
        // The view is destroyed on a later main-looper pass, but the field is cleared at once, so
        // a new view may be created before the old one is gone.
        bannerView?.let { view ->
            MainThreadRunner.post { view.destroy() }
        }
        bannerView = null
    }

    private fun scheduleSwap(activity: Activity) {
        impressionJob?.cancel()
        val events = ActivityEventFlow(ActivityEventFilter(activityTracker.activityEvents(), activity))
            .onEach(ActivityEventHandler(this, null))
        impressionJob = bx.h0_2(events, ActivityFlowAction(2, null)).launchIn(AdsScopes.main)
    }

    @MainThread
    fun resumeBanner() {
        if (!showing.get()) return
        // getAndSet makes resume idempotent; it does nothing unless the banner is showing.
        if (active.getAndSet(true)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Resume banner")
        }
        bannerView?.setViewState(BannerViewState.RESUMED)

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer resume request")
        }
        // isResumed is set before starting, so a timer created later in swap also starts at once.
        swapTimer.isResumed = true
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer resume")
            }
            it.start()
        }

        viewTimer?.resume()
        startElveRen()
        startPrecacheDalvaVel()
    }

    fun swap(tag: String, source: AdCycleLoader, other: AdCycleLoader) {
        val currentId = source.currentId()
        val cycle = currentId?.let { source.cycles[it] }
        val result: SwapResult
        if (cycle == null) {
            val log = BannerLog.instance
            if (log.enabled) {
                log.logger.log(Level.SEVERE, source.tag + " showAd: adCycle is null")
            }
            result = SwapResult(false, null)
        } else if (cycle.isReady()) {
            // A null banner or null impression data still counts as a successful swap; then
            // nothing is emitted and showTimeMillis gets a null network.
            val impressionData = cycle.getBanner()?.impressionData()
            source.shownId = currentId
            // Every cycle except the one now shown is destroyed.
            for ((id, value) in source.cycles) {
                if (currentId == null || id != currentId) {
                    value.destroy()
                }
            }
            result = SwapResult(true, impressionData)
        } else {
            result = SwapResult(false, null)
        }

        val log = BannerLog.instance
        if (result.success) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "$tag Swap success")
            }
            val impressionData = result.impressionData
            if (impressionData != null) {
                AdsScopes.background.launch {
                    swapRequests.emit(impressionData)
                }
            }
            val network = impressionData?.getNetwork()
            val showTime = refreshRateBarrier.current.showTimeMillis(network)
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] TimeShowMillis: $showTime")
            }

            // At most one swap timer exists at a time; a swap while one is set keeps the old
            // countdown.
            if (swapTimer.timer != null) {
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "[Swap] Timer already exists")
                }
            } else {
                val timer = CountdownTimer(showTime, log, SwapTimerCallback(swapTimer))
                swapTimer.timer = timer
                if (swapTimer.isResumed) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[Swap] Timer start")
                    }
                    timer.start()
                }
            }

            // The losing loader's cycles are discarded after every successful swap.
            other.clear()
            val precacheTimeout = refreshRateBarrier.current.precacheTimeoutMillis()
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] PrecacheTimeoutMillis: $precacheTimeout")
            }
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule pre cache load in $precacheTimeout")
            }
            // The next ad cycle load waits for the precache timeout taken from the current
            // refresh-rate strategy.
            delayedAdCycleLoad.schedule(precacheTimeout)

            if (config.precacheDalvaVel().isEnabled()) {
                val delay = config.precacheDalvaVel().delayMillis()
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                }
                delayedPrecacheLoad.schedule(delay)
            }
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "$tag Swap skipped")
            }
        }
    }

    @MainThread
    fun showBanner(adUnitId: String) {
        // Guards against double show; hideBanner clears the flag.
        if (showing.getAndSet(true)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Show banner view")
        }
        // A fresh show timer per show; hideBanner drops it.
        viewTimer = ShowTimer(config.showTimer(), ShowTimerCallback(this, adUnitId))
        adCycleController.setPlacement(adUnitId)
        precacheDalvaVelController.setPlacement(adUnitId)
        bannerView?.let { view ->
            MainThreadRunner.post { view.show() }
        }
        resumeBanner()
    }

    fun startElveRen() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "[AdCycle] Load attempt")
        }
        // canLoad is checked before the mediator, so those failures are logged first.
        if (!canLoad()) return
        if (!mediatorController.mediator.isInitialized()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: mediator not initialized")
            }
            return
        }
        // While a delayed load is pending, direct attempts are refused, so a precache scheduled
        // after a swap is never run twice.
        if (delayedAdCycleLoad.job != null) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: delayed load in progress")
            }
            return
        }
        if (adCycleController.state().isLoading) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: another adCycle is loading")
            }
            return
        }

        config.cacheThreadLimit()?.let { maxCacheThreads ->
            val currentCacheThreads = threadLimiter.activeCount()
            if (currentCacheThreads >= maxCacheThreads) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: limited by thread count [$currentCacheThreads]")
                }
                // Reaching the cache thread limit is handled like a failed load: a retry is
                // scheduled through setEnabled instead of loading now.
                setEnabled(true)
                return
            }
        }

        preloader.preload()
        if (adCycleController.load(getAdUnitKey())) {
            // The price is reset only when a load actually started, so a stale price from the
            // previous cycle cannot win the comparison in swapOnMainThread.
            adCyclePrice = 0.0
        }
    }

    fun startPrecacheDalvaVel() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "[PrecacheDalvaVel] Load attempt")
        }
        if (!config.precacheDalvaVel().isEnabled()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: precache dalvaVel disabled")
            }
            return
        }

        if (!canLoad()) return
        if (delayedPrecacheLoad.job != null) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: delayed load in progress")
            }
            return
        }
        // Post-bid precache is not started once the ad cycle mediator has finished for the current
        // cycle.
        if (adCycleController.state().isMediatorFinished) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: adCycle mediator finished")
            }
            return
        }

        // Post-bid precache waits while a custom floor request is active.
        if (refreshRateProvider.customFloor.activeRequest() != null) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: custom floor requests are active")
            }
            return
        }

        if (precacheDalvaVelController.load(getAdUnitKey())) {
            precacheDalvaVelPrice = 0.0
        }
    }

    override fun getState(): ImpressionData? {
        // Ad cycle impression data takes precedence over post-bid; null when neither has any.
        return adCycleController.impressionData() ?: precacheDalvaVelController.impressionData()
    }

    override fun getConfigFlow(): Flow<BannerEvent> = adFlow

    override fun hide() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide attempt")
        }

        // The hidden flag is true only between an accepted show() and the next hide();
        // getAndSet(false) lets exactly one hide() per show go through.
        if (!hidden.getAndSet(false)) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Hide attempt failed: already hidden")
            }
            return
        }
        // When k_2.a() is false, the work is posted to the main looper instead of run inline.
        if (com.unity3d.scar.adapter.common.k_2.a()) {
            hideBannerOrDestroy()
        } else {
            Handler(Looper.getMainLooper()).post {
                hideBannerOrDestroy()
            }
        }
    }

    /**
     * Reuse keeps the view and only hides it; any failed condition destroys it.
     */
    private fun hideBannerOrDestroy() {
        val log = BannerLog.instance
        when {
            !config.isReuseEnabled() -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
            }
            !bannerConfig.isEnabled() -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                }
            }
            bannerView == null -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                }
            }
            // A null weak reference counts as finishing too, so a collected activity always leads
            // to destroy instead of reuse.
            activityRef.get()?.isFinishing != false -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                }
            }
            else -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                }
                hideBanner()
                return
            }
        }

        destroyBannerView()
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabled true draws the next delay from retryPolicy; false draws it from the refresh-rate
        // retry. onAdClosed resets both.
        val retry = (if (enabled) retryPolicy else refreshRateProvider.retry()).next()

        adCycleRequests.tryEmit(CacheRetryEvent(AdType.BANNER))
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Schedule cache retry in $retry")
        }
        delayedAdCycleLoad.schedule(retry)

        if (config.precacheDalvaVel().isEnabled()) {
            delayedPrecacheLoad.cancel()

            // The post-bid retry is offset by its own delay, e.g. delayMillis 2000 and retry 5000
            // give 7000.
            val customRetry = config.precacheDalvaVel().delayMillis() + retry
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache dalvaVel retry in $customRetry")
            }
            delayedPrecacheLoad.schedule(customRetry)
        }
    }

    override fun onAdLoaded(adProvider: AdProvider, impressionData: ImpressionData) {
        // This price is compared with precacheDalvaVelPrice when choosing which banner to swap in.
        adCyclePrice = impressionData.revenue()

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Banner loaded: $adProvider; price: $adCyclePrice")
        }
        // Each load raises the barrier count; refreshRateBarrier.current is then read in swap for
        // show time and precache timeout.
        refreshRateBarrier.barrierCount++
        refreshRateBarrier.update()
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[RefreshRate] barrier count increased: ${refreshRateBarrier.barrierCount}")
        }

        impressionCollector.value = impressionData
    }

    override fun onAdError(error: MediatorResult?) {
        // A null result or null price counts as 0.0.
        adCyclePrice = error?.price ?: 0.0
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Mediator finished. Price: $adCyclePrice")
        }
        delayedAdCycleLoad.cancel()

        // Post-bid cycles are told the mediator result before the delayed post-bid load is
        // cancelled.
        precacheDalvaVelController.cycles.forEach { (_, cycle) ->
            cycle.onMediatorFinished(error)
        }
        delayedPrecacheLoad.cancel()
    }

    override fun show(adUnitId: String, size: BannerSize, position: Int) {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.FINE, "Show attempt")
        }

        when {
            // Checks run in order and only the first failing one is logged.
            !bannerConfig.serverEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: disabled on server")
                }
            }
            !bannerConfig.localEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: disabled locally")
                }
            }
            getHeightPx() <= 0 -> {
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Show attempt failed: unsupported banner height")
                }
            }
            !config.isPlacementEnabled(adUnitId) -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: placement $adUnitId disabled.")
                }
            }
            else -> {
                val activity = activityTracker.findActivity(intArrayOf(100, 101, 102), ActivityFilter(1))

                if (activity == null) {
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "Show attempt failed: no valid activity found")
                    }
                    return
                }

                // Set only after an activity was found, so a failed lookup does not block a later
                // show.
                if (hidden.getAndSet(true)) {
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Show attempt failed: show already requested")
                    }
                    return
                }

                if (com.unity3d.scar.adapter.common.k_2.a()) {
                    showOnMainThread(activity, adUnitId, size, position)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        showOnMainThread(activity, adUnitId, size, position)
                    }
                }
            }
        }
    }

    private fun showOnMainThread(activity: Activity, adUnitId: String, size: BannerSize, position: Int) {
        val log = BannerLog.instance
        // Weak reference so the controller does not keep a destroyed activity alive.
        activityRef = WeakReference(activity)

        if (bannerView != null) {
            if (!config.isReuseEnabled()) {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                destroyBannerView()
            } else {
                val content: View = activity.findViewById(android.R.id.content)
                val layout = content as FrameLayout
                val height = getHeightPx()
                val newParams = BannerViewParams(activity.hashCode(), layout.hashCode(), height, position, size)
                val currentParams = bannerView?.let { existingView ->
                    BannerViewParams(
                        existingView.context.hashCode(),
                        existingView.parentLayout.hashCode(),
                        existingView.bannerHeight,
                        existingView.bannerPosition,
                        existingView.bannerSize
                    )
                }

                // Reuse needs the same activity and layout (compared by hash code), height,
                // position and size; any change destroys the view, and a new one is created below.
                if (newParams == currentParams) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    }
                } else {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Reuse denied: show rules changed")
                    }
                    destroyBannerView()
                }
            }
        }

        if (bannerView != null) {
            showBanner(adUnitId)
        } else {
            createBannerView(activity, adUnitId, size, position)
        }

        // Runs on every show, including reuse; scheduleSwap cancels the previous impression job
        // first.
        scheduleSwap(activity)
    }

    override fun onAdClosed() {
        adCycleController.reset()
        retryPolicy.reset()
        refreshRateProvider.retry().reset()
    }

    @Px
    override fun getHeightPx(): Int {
        // Falls back to the application context when no activity is current.
        val context = activityTracker.currentActivity() ?: appState.application
        return sizeCalculator.heightPx(context, null)
    }

    override fun getStateFlow(): SharedFlow<ImpressionData?> = swapFlow

    override fun onNoDalvaVel() {
        if (config.precacheDalvaVel().isEnabled()) {
            val retry = config.precacheDalvaVel().delayMillis()
            val log = BannerLog.instance
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache dalvaVel in $retry")
            }
            delayedPrecacheLoad.schedule(retry)
        }
    }

    override fun dpToPx(dp: Int): Int {
        val context = activityTracker.currentActivity() ?: appState.application
        return sizeCalculator.heightPx(context, dp)
    }

    override fun onDalvaVelPrice(price: Double) {
        precacheDalvaVelPrice = price

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[PrecacheDalvaVel] Banner loaded: $precacheDalvaVelPrice")
        }
        // A post-bid price triggers an immediate swap only when no swap timer is counting;
        // otherwise the timer decides.
        if (swapTimer.timer == null) {
            swapTimer.onSwap.invoke()
        }
        precacheDalvaVelController.reset()
    }

    override fun onAdDestroyed() {
        // Swaps right away when no countdown is running, so the slot is refilled without waiting.
        if (swapTimer.timer == null) {
            swapTimer.onSwap.invoke()
        }
    }

    override fun pause() {
        // Clearing the local flag makes both show and canLoad refuse until resume().
        bannerConfig.setLocalEnabled(false)
    }

    override fun resume() {
        bannerConfig.setLocalEnabled(true)
    }

    private fun onSwapRequest() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[Show] --- Trying to swap the banner ---")
        }
        if (com.unity3d.scar.adapter.common.k_2.a()) {
            swapOnMainThread()
        } else {
            Handler(Looper.getMainLooper()).post {
                swapOnMainThread()
            }
        }
    }

    private fun swapOnMainThread() {
        val log = BannerLog.instance
        val adCycleState = adCycleController.state()
        val dalvaVelReady = precacheDalvaVelController.state().isReady
        val adCycleReady = adCycleState.isReady
        if (adCycleReady && dalvaVelReady) {
            // Ties go to the ad cycle: with both prices at 0.5, compareTo returns 0 and the ad
            // cycle banner is shown.
            if (adCyclePrice.compareTo(precacheDalvaVelPrice) >= 0) {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][AdCycle] Show: adCycle price wins")
                }
                swap("[Show][AdCycle]", adCycleController, precacheDalvaVelController)
            } else {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins")
                }
                swap("[Show][PrecacheDalvaVel]", precacheDalvaVelController, adCycleController)
            }
        } else if (adCycleReady) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Show][AdCycle] Show: precacheDalvaVel disabled or not ready")
            }
            swap("[Show][AdCycle]", adCycleController, precacheDalvaVelController)
        } else if (dalvaVelReady && !adCycleState.isMediatorFinished) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: adCycle is not ready")
            }
            swap("[Show][PrecacheDalvaVel]", precacheDalvaVelController, adCycleController)
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Show] Skip show. Ad not ready. adCycleState: $adCycleState")
            }
            // With post-bid enabled, a skipped swap retries post-bid after its delay; the ad cycle
            // relies on its own schedule.
            val delay = config.precacheDalvaVel().delayMillis()
            if (config.precacheDalvaVel().isEnabled()) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                }
                delayedPrecacheLoad.schedule(delay)
            }
        }
    }

    /**
     * All conditions must hold; the first failing one is logged and the rest are not evaluated.
     */
    fun canLoad(): Boolean {
        val log = BannerLog.instance
        return when {
            !bannerConfig.serverEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: disabled on server")
                }
                false
            }
            !bannerConfig.localEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: disabled locally")
                }
                false
            }
            !showing.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: not showing")
                }
                false
            }
            !active.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: not active")
                }
                false
            }
            !appState.isForeground() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: app in background")
                }
                false
            }
            !networkMonitor.isNetworkAvailable() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: no connection")
                }
                false
            }
            initStateHolder.state.value.phase == InitPhase.Delayed -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: banner init delay active")
                }
                false
            }
            else -> true
        }
    }

    fun getAdUnitKey(): String? {
        // Throws ClassCastException when the current holder is not ConfigHolder.Current.
        val app = (appHolder.current() as ConfigHolder.Current).config
        return if (app.customParams().isEnabled()) {
            val adUnitId: String
            val params: String
            // Ordinal 0 uses a single value; 1 joins all values with ";", e.g. unit id X and
            // values a, b give "X;a;b". Other ordinals throw.
            when (app.customParams().type().ordinal) {
                0 -> {
                    adUnitId = app.mediatorConfig().adUnitId
                    params = app.customParams().value()
                }
                1 -> {
                    adUnitId = app.mediatorConfig().adUnitId
                    params = app.customParams().values().joinToString(";")
                }
                else -> throw NoWhenBranchMatchedException()
            }
            "$adUnitId;$params"
        } else {
            // Null when custom params are disabled.
            null
        }
    }

    @MainThread
    fun hideBanner() {
        if (!showing.getAndSet(false)) return

        // Pausing first stops the swap timer and marks the view paused before it is hidden.
        pauseBanner()

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide banner view")
        }
        viewTimer = null

        bannerView?.let { view ->
            MainThreadRunner.post { view.hide() }
        }
    }

    @MainThread
    fun pauseBanner() {
        if (!active.getAndSet(false)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Pause banner")
        }
        bannerView?.setViewState(BannerViewState.PAUSED)

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer pause request")
        }
        // With isResumed false, a timer created in swap is not started until resumeBanner.
        swapTimer.isResumed = false
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer pause")
            }
            it.stop()
        }

        viewTimer?.pause()
    }
}
