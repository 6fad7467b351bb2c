/*
 * Keeps one banner container on the current activity and decides when two loaders,
 * adCycleController and precacheDalvaVelController, may load and which of their ready banners to
 * show. A show request goes from show to showOnMainThread, which reuses or rebuilds the
 * BannerContainer2 and then calls showBanner and resumeBanner; resumeBanner starts startElveRen
 * and startPrecacheDalvaVel, and every load attempt is gated by canLoad. Prices arrive through
 * onAdLoaded and onDalvaVelPrice. When the swap timer fires, swapOnMainThread compares the two
 * prices, and swap shows the winner, arms a new one-shot timer and schedules the next delayed
 * loads. Three atomic flags order the lifecycle: show sets hidden and hide clears it, showBanner
 * and hideBanner drive showing, and resumeBanner and pauseBanner drive active.
 */
package ads.banner2

import ads.analytics.AdLoadStateInfo
import ads.banner.BannerMediator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import app.ads.banner2.BannerConfigImpl
import app.ads.core.AdStateProvider
import app.ads.model2.Ad2
import app.banner.elveren.BannerCycleListener
import app.banner.elveren.DalvaVelCallback
import app.banner.timers.OneTimeTimer
import app.banner4.BannerContainer2
import app.banner4.BannerContainerControl
import app.banner4.BannerPosition
import app.coroutines.CoroutineScopes
import adunit.AdUnitKey
import cache.CacheRetryEvent
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import com.lorrafen.solitaire.klondike.free.R
import di.BannerControllerDi
import easybanner.EasyBannerLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AdCycleLoader
import loader.SwapResult
import logging.BannerLog

/**
 * The banner: shows a container on the current activity, keeps the mediator load cycles and the
 * post-bid precache cycles running while it is shown, and swaps in the better-priced banner when
 * the refresh timer runs out.
 */
internal class BannerController(
    config: BannerControllerDi
) : BannerContainerControl, AdStateProvider, BannerCycleListener, DalvaVelCallback {

    /**
     * At most one container exists at a time: createBannerView returns early while this is set,
     * and destroyBannerView clears it. The mediator-init coroutine in init also reads it, to
     * register a view that was created before init completed.
     */
    internal var bannerView: BannerContainer2? = null
    /**
     * The lifecycle job started by scheduleSwap for the activity the banner is on. A new show
     * replaces it, and destroyBannerView cancels it.
     */
    private var impressionJob: Job? = null

    private val appState = config.appState
    private val activityTracker = config.activityTracker
    private val sessionTracker = config.sessionTracker
    private val networkMonitor = config.networkMonitor
    private val mediator: BannerMediator = config.mediator
    private val analytics = config.analytics
    private val eventParams = config.eventParams
    private val retryPolicy = config.retryPolicy
    private val refreshRetry = config.refreshRetry
    private val clientState = config.clientState
    private val ccProtectConfig = config.ccProtectConfig
    private val clock = config.clock

    /** The last banner click, set by the ad cycles and read when the activity comes back. */
    internal val misclickState = config.misclickState

    /**
     * Read for autoReuse, placement checks, threadCountLimit and the dalvaVel precache settings
     * (precacheEnabled, precacheTimeMillis).
     */
    var config: BannerConfigImpl = config.config
        private set

    /**
     * Shared by both loaders and by setEnabled. The 16-slot extra buffer lets tryEmit succeed
     * without suspending while the buffer has room. Because the flow has no replay, a value
     * emitted while nobody collects is lost.
     */
    private val adCycleRequests = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    /** Impressions and retries of the banner cycles, for the ads' event bus. */
    val bannerEvents: SharedFlow<Any> = adCycleRequests.asSharedFlow()
    /**
     * This controller is passed in as the callback object for both loaders. The events of this
     * loader also back adFlow and getConfigFlow.
     */
    internal val adCycleController = AdCycleLoader("[AdCycle]", config.adCycleProvider, this, adCycleRequests)

    /**
     * Uses the same request flow as the mediator loader, so its impressions and retries also
     * appear on bannerEvents.
     */
    internal val precacheDalvaVelController =
        AdCycleLoader("[PrecacheDalvaVel]", config.dalvaVelProvider, this, adCycleRequests)

    /**
     * Set by show once a show request is accepted and cleared by hide. Because both sides use
     * getAndSet, a second show is refused until a hide comes between them, and a hide with no
     * accepted show does nothing.
     */
    private val hidden = AtomicBoolean(false)
    /**
     * Set by showBanner and cleared by hideBanner. canLoad refuses every load while it is false,
     * and resumeBanner does nothing.
     */
    private val showing = AtomicBoolean(false)
    /**
     * Set by resumeBanner and cleared by pauseBanner. It can only become true while showing is
     * set, and canLoad needs it as well.
     */
    private val active = AtomicBoolean(false)

    /**
     * Held weakly so the controller does not keep the activity alive. showOnMainThread sets it and
     * destroyBannerView clears it. hideBannerOrDestroy treats a cleared reference the same as a
     * finishing activity.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    /**
     * Starts on the first configured strategy before selectStrategy runs, so refreshStrategy must
     * hold at least one entry; first() throws on an empty list. currentStrategy later supplies the
     * show time and the precache timeout used in swap.
     */
    private val refreshRate = RefreshRateStrategy().apply {
        strategies = config.config.refreshStrategy
        currentStrategy = strategies.first()
        selectStrategy()
    }

    private val adFlow: Flow<AdLoadStateInfo> = adCycleController.events

    /**
     * Has no buffer, so emit suspends until every subscriber has taken the value; emits are
     * therefore launched in defaultScope and never block the caller. A successful swap emits the
     * shown banner's state, and destroyBannerView emits null. getStateFlow exposes it.
     */
    private val swapRequests = MutableSharedFlow<Ad2?>()
    private val swapFlow: SharedFlow<Ad2?> = swapRequests.asSharedFlow()
    /**
     * Holds the pending one-shot swap timer and the paused flag, which pauseBanner and
     * resumeBanner share with swap. The SwapFunction passed in wraps onSwapRequest.
     */
    private val swapTimer = SwapState(SwapFunction { onSwapRequest() })

    /**
     * Each ScheduledTimer is built with the load method it schedules. startElveRen and
     * startPrecacheDalvaVel refuse direct loads while the matching timer field is non-null.
     */
    private val delayedAdCycleLoad = ScheduledTimer(appState, ::startElveRen, "[Delayed][AdCycle]")
    private val delayedPrecacheLoad = ScheduledTimer(appState, ::startPrecacheDalvaVel, "[Delayed][PrecacheDalvaVel]")

    /**
     * Both prices are set back to 0.0 when their loader starts a new load, and swapOnMainThread
     * compares them. A tie goes to the mediator banner.
     */
    private var adCyclePrice: Double = 0.0
    private var precacheDalvaVelPrice: Double = 0.0

    /** While set, loads are refused: the config's first-load delay has not passed yet. */
    private val initDelayed = AtomicBoolean(config.config.firstInitDelaySec > 0)

    /** Called when the swap timer runs out. */
    fun interface SwapFunction {
        // Declared as an operator, so a SwapFunction value can be called like a function.
        operator fun invoke()
    }

    init {
        // Connection restored
        networkMonitor.observeNetworkAvailable()
            .drop(1)
            .filter { it }
            .onEach {
                // Both attempts still pass through canLoad, so a reconnect while the banner is
                // hidden, paused or in the background starts nothing.
                startElveRen()
                startPrecacheDalvaVel()
            }
            .launchIn(CoroutineScopes.defaultScope)

        // Banner disabled
        clientState.sharedState
            .drop(1)
            .filter { !it }
            .onEach {
                // Running on Main means hide sees the main looper and calls hideBannerOrDestroy
                // inline instead of posting it.
                withContext(Dispatchers.Main) {
                    hide()
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        CoroutineScopes.mainScope.launch {
            // Suspends this main-scope coroutine until mediator initialization completes. If that
            // completes with an exception, await rethrows it and nothing below runs.
            mediator.initialization().await()
            val log = EasyBannerLogger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Mediator init detected")
            }
            val view = bannerView
            if (view != null) {
                val activity = activityRef.get()
                if (activity != null) {
                    // Skips registration when the mediator already shows a view, for example one
                    // registered by createBannerView after init had finished.
                    if (!mediator.isShowing()) {
                        mediator.show(activity, view)
                    }
                }
            }
            // Load attempts made before init returned at the isInitialized check, so this is the
            // first mediator load that can get through it. The precache load does not check the
            // mediator, so it is not started here.
            startElveRen()
        }

        appState.observeState(true)
            .onEach { event ->
                if (event == 101) {
                    // Only state value 101 triggers the two load attempts; every other state is
                    // ignored by this collector.
                    startElveRen()
                    startPrecacheDalvaVel()
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        // A stopped session starts the refresh rates over from the first strategy.
        flow { sessionTracker.stateFlow.collect(RefreshRateFilter(this)) }
            .onEach { RefreshRateResetJob(refreshRate).reset() }
            .launchIn(CoroutineScopes.mainScope)

        // With a first-load delay, loads are refused by canLoad until it has passed, then started.
        if (initDelayed.get()) {
            CoroutineScopes.mainScope.launch {
                // The seconds are converted to milliseconds in Long arithmetic, e.g. 3 becomes
                // 3000. The coroutine is only launched when the value is positive, because
                // initDelayed starts as false otherwise.
                delay(config.config.firstInitDelaySec * 1000L)
                initDelayed.set(false)
                startElveRen()
                startPrecacheDalvaVel()
            }
        }
    }

    /**
     * Declared after init, so it is initialized after the init collectors are launched; none of
     * them reads it. onAdLoaded stores the last mediator banner here, and because it is a
     * StateFlow, an equal value is not emitted again.
     */
    private val impressionCollector = MutableStateFlow<Ad2?>(null)

    /**
     * Creates the container only once. It tracks ad_banner_create, attaches the container to the
     * activity's content FrameLayout at the current banner height, and ends through showBanner,
     * which sets showing and resumes loading.
     */
    private fun createBannerView(
        activity: Activity,
        placement: String,
        position: BannerPosition,
        @Px verticalOffset: Int,
    ) {
        if (bannerView != null) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "Create banner view (dalvaVelAdaptive=" + config.dalvaVelConfig.isAdaptive + ")"
            )
        }

        val event = Event.Builder("ad_banner_create", false)
        eventParams.fillEvent(event)
        analytics.track(event.build())

        val layout = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val view = BannerContainer2(
            layout,
            getHeightPx(),
            verticalOffset,
            position,
            ccProtectConfig,
            config.googleCcProtectConfig,
            clock,
            sessionTracker
        )
        bannerView = view
        // If the mediator is not initialized yet, registration happens later when its init
        // completes, which checks for an existing view and activity.
        if (mediator.isInitialized()) {
            mediator.show(activity, view)
        }
        showBanner(placement)
    }

    /**
     * Tears the banner down in a fixed order. hideBanner first pauses the swap timer and posts the
     * hide; then the lifecycle job, both delayed loads and the swap timer stop, both loaders are
     * cancelled and cleared, null goes to state subscribers, and the mediator unregisters. The
     * view's destroy is posted last, so on the main looper it runs after the hide posted earlier.
     */
    internal fun destroyBannerView() {
        if (bannerView == null) return

        hideBanner()
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Destroy banner view")
        }
        impressionJob?.cancel()
        impressionJob = null
        // With the reference cleared, hideBannerOrDestroy treats the activity as finishing until a
        // later show sets a new one.
        activityRef.clear()

        val event = Event.Builder("ad_banner_destroy", false)
        eventParams.fillEvent(event)
        analytics.track(event.build())

        delayedAdCycleLoad.stop()
        delayedPrecacheLoad.stop()

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer stop request")
        }
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer stop")
            }
            it.stop()
        }
        // Clearing the timer lets the next successful swap create a fresh one instead of logging
        // that a timer already exists.
        swapTimer.timer = null

        adCycleController.cancel()
        adCycleController.clear()
        precacheDalvaVelController.cancel()
        precacheDalvaVelController.clear()

        CoroutineScopes.defaultScope.launch {
            swapRequests.emit(null)
        }
        mediator.unregister()
        // The view is captured before bannerView is set to null, so the posted destroy still
        // reaches it.
        bannerView?.let { view ->
            Handler(Looper.getMainLooper()).post { view.destroy() }
        }
        bannerView = null
    }

    /**
     * Follows the activity the banner is on: resumed and paused drive the misclick check and
     * pause/resume, destroyed removes the banner and ends this job.
     */
    private fun scheduleSwap(activity: Activity) {
        // Cancelling first leaves only one job following one activity, even when a reused view
        // moves through repeated shows.
        impressionJob?.cancel()
        val observer = MisclickLifecycleObserver(this)
        val visible = BannerVisibilityCheck()
        // Key changes from activityTracker, filtered to this activity, feed the misclick observer.
        // takeWhile ends the job at the first event the visibility check rejects.
        impressionJob = IdMapper(ActivityFilter(activityTracker.keyChanges, activity))
            .onEach { observer(it) }
            .takeWhile { visible(it) }
            .launchIn(CoroutineScopes.mainScope)
    }

    @MainThread
    fun resumeBanner() {
        if (!showing.get()) return
        // getAndSet makes repeated resumes a no-op until pauseBanner clears active, so the timer
        // and the loads are started only once per resume.
        if (active.getAndSet(true)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Resume banner")
        }

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer resume request")
        }
        // paused is cleared before starting, so a timer created later in swap also starts at once.
        swapTimer.paused = false
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer resume")
            }
            it.start()
        }

        // Loads start after active is set, because canLoad refuses while active is false.
        startElveRen()
        startPrecacheDalvaVel()
    }

    /**
     * Shows the current cycle of source. If the cycle is missing or its show() fails, the swap is
     * skipped and nothing else changes. On success the shown id is recorded, the other cycles of
     * source drop their banners, the banner state is emitted, a swap timer is armed with the
     * strategy's show time, the other loader is cleared, and the next mediator load and precache
     * load are scheduled.
     */
    fun swap(tag: String, source: AdCycleLoader, other: AdCycleLoader) {
        val currentId = source.currentId()
        // currentId may be null, or may name a missing cycle; both cases take the null branch and
        // give a failed SwapResult.
        val cycle = currentId?.let { source.cycles[it] }
        val result: SwapResult
        if (cycle == null) {
            val log = BannerLog.instance
            if (log.enabled) {
                log.logger.log(Level.SEVERE, source.tag + " showAd: adCycle is null")
            }
            result = SwapResult(false, null)
        } else if (cycle.show()) {
            // A null banner still counts as a successful swap; then nothing is emitted and the
            // show time is taken for a null network.
            val impressionData = cycle.getBanner()?.adState
            source.shownId = currentId
            // Every cycle except the one now shown drops its banner.
            for ((id, value) in source.cycles) {
                if (id != currentId) {
                    value.reset()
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
                CoroutineScopes.defaultScope.launch {
                    swapRequests.emit(impressionData)
                }
            }
            val network = impressionData?.network
            val showTime = refreshRate.currentStrategy.getTimeShowMillis(network)
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] TimeShowMillis: $showTime")
            }

            // A pending timer is kept as it is, so a second swap before it fires does not extend
            // or restart the show time.
            if (swapTimer.timer != null) {
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "[Swap] Timer already exists")
                }
            } else {
                val timer = OneTimeTimer(showTime, log, SwapTimerFinishCallback(swapTimer))
                swapTimer.timer = timer
                if (!swapTimer.paused) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[Swap] Timer start")
                    }
                    timer.start()
                }
            }

            // The losing loader drops its banners, so both loaders start fresh for the next round.
            other.clear()
            val precacheTimeout = refreshRate.currentStrategy.precacheTimeLoadMillis
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] PrecacheTimeoutMillis: $precacheTimeout")
            }
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule pre cache load in $precacheTimeout")
            }
            // precacheTimeout goes to delayedAdCycleLoad, which was built with startElveRen; e.g.
            // 10000 there schedules the next mediator load 10000 ms after this swap.
            delayedAdCycleLoad.start(precacheTimeout)

            if (config.dalvaVelConfig.precacheEnabled) {
                val delay = config.dalvaVelConfig.precacheTimeMillis
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                }
                delayedPrecacheLoad.start(delay)
            }
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "$tag Swap skipped")
            }
        }
    }

    @MainThread
    fun showBanner(placement: String) {
        // getAndSet makes repeated calls a no-op until hideBanner clears showing.
        if (showing.getAndSet(true)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Show banner view")
        }
        // Both loaders get the placement before resumeBanner below can start their loads.
        adCycleController.setPlacement(placement)
        precacheDalvaVelController.setPlacement(placement)
        bannerView?.let { view ->
            Handler(Looper.getMainLooper()).post { view.show() }
        }
        // Called after showing is set, because resumeBanner returns at once while showing is
        // false.
        resumeBanner()
    }

    /**
     * Checks run in this order: canLoad, mediator initialized, no pending delayed load, no
     * mediator load already running, then the thread limit. The first failing check ends the
     * attempt.
     */
    fun startElveRen() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "[AdCycle] Load attempt")
        }
        if (!canLoad()) return
        if (!mediator.isInitialized()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: mediator not initialized")
            }
            return
        }
        if (delayedAdCycleLoad.timer != null) {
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

        // A null threadCountLimit skips this check. Thread.activeCount is an estimate of live
        // threads in the current thread group; e.g. with a limit of 40 and 40 active, the load is
        // refused and a retry is scheduled.
        config.threadCountLimit?.let { maxCacheThreads ->
            val currentCacheThreads = Thread.activeCount()
            if (currentCacheThreads >= maxCacheThreads) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: limited by thread count [$currentCacheThreads]")
                }
                // Reaching the thread limit is handled like a failed load: a retry is scheduled
                // through setEnabled instead of loading now.
                setEnabled(true)
                return
            }
        }

        if (adCycleController.load(null)) {
            // The old price is cleared only when load accepts the request, so a stale price cannot
            // win the comparison against the new post-bid price.
            adCyclePrice = 0.0
        }
    }

    /**
     * Unlike startElveRen, this path does not wait for the mediator to be initialized. It checks
     * only that precache is enabled, canLoad, that no delayed precache load is pending, and that
     * the mediator cycle has not finished.
     */
    fun startPrecacheDalvaVel() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "[PrecacheDalvaVel] Load attempt")
        }
        if (!config.dalvaVelConfig.precacheEnabled) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: precache dalvaVel disabled")
            }
            return
        }

        if (!canLoad()) return
        if (delayedPrecacheLoad.timer != null) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: delayed load in progress")
            }
            return
        }
        // Once the current mediator cycle reports that it has finished, no post-bid load is
        // started.
        if (adCycleController.state().isMediatorFinished) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: adCycle mediator finished")
            }
            return
        }

        if (precacheDalvaVelController.load(null)) {
            precacheDalvaVelPrice = 0.0
        }
    }

    /**
     * Prefers the mediator loader's banner state and falls back to the post-bid loader's when the
     * mediator loader has none.
     */
    override fun getState(): Ad2? {
        return adCycleController.impressionData() ?: precacheDalvaVelController.impressionData()
    }

    override fun getConfigFlow(): Flow<AdLoadStateInfo> = adFlow

    override fun hide() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide attempt")
        }

        // getAndSet(false) returns the old value, so only a true left by an accepted show lets the
        // hide go on. Clearing the flag lets the next show pass its own check.
        if (!hidden.getAndSet(false)) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Hide attempt failed: already hidden")
            }
            return
        }
        // Off the main thread, the work is posted to the main looper instead of run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideBannerOrDestroy()
        } else {
            Handler(Looper.getMainLooper()).post {
                hideBannerOrDestroy()
            }
        }
    }

    /**
     * Keeps the view for reuse (only hideBanner: swap timer paused, view hidden, loaders kept)
     * when autoReuse is on, the shared client state is true, a view exists and the activity is
     * present and not finishing. Any failed condition destroys the view instead.
     */
    private fun hideBannerOrDestroy() {
        val log = BannerLog.instance
        when {
            !config.autoReuse -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
            }
            !clientState.sharedState.value -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                }
            }
            bannerView == null -> {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                }
            }
            // True both for a finishing activity and for a cleared reference, because a null
            // activity gives null, which is not equal to false.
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
        // Enabled true (the cycle ended) draws the next delay from retryPolicy; false draws it
        // from the refresh-rate retry. onAdClosed resets both.
        val retry = (if (enabled) retryPolicy else refreshRetry).nextDelay()

        // tryEmit never suspends, so it can be called from any thread; with a full buffer the
        // event is dropped and the retry is still scheduled.
        adCycleRequests.tryEmit(CacheRetryEvent(AdType.BANNER))
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Schedule cache retry in $retry")
        }
        delayedAdCycleLoad.start(retry)

        if (config.dalvaVelConfig.precacheEnabled) {
            // Stopping first leaves a single pending precache load, which starts at the new
            // offset.
            delayedPrecacheLoad.stop()

            // The post-bid retry is offset by its own delay, e.g. a delay of 2000 and retry 5000
            // give 7000.
            val customRetry = config.dalvaVelConfig.precacheTimeMillis + retry
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache dalvaVel retry in $customRetry")
            }
            delayedPrecacheLoad.start(customRetry)
        }
    }

    override fun onAdLoaded(adType: AdProvider, banner: Ad2) {
        // This price is compared with precacheDalvaVelPrice when choosing which banner to swap in.
        adCyclePrice = banner.revenue

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Banner loaded: $adType; price: $adCyclePrice")
        }
        // Each load raises the barrier; the strategy then chosen gives the show time and precache
        // timeout read in swap.
        refreshRate.barrier++
        refreshRate.selectStrategy()
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[RefreshRate] barrier count increased: ${refreshRate.barrier}")
        }

        impressionCollector.value = banner
    }

    override fun onAdError(error: AdUnitKey?) {
        // A null result counts as 0.0.
        adCyclePrice = error?.price ?: 0.0
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Mediator finished. Price: $adCyclePrice")
        }
        // Stops any pending delayed mediator load once the mediator has finished.
        delayedAdCycleLoad.stop()

        // Post-bid cycles are told the mediator price before the delayed post-bid load is
        // cancelled.
        precacheDalvaVelController.cycles.forEach { (_, cycle) ->
            cycle.setGaldaLor(error)
        }
        delayedPrecacheLoad.stop()
    }

    /**
     * The checks run in order: server switch, local switch, a positive banner height, placement
     * enabled, then a live activity. Only after an activity is found is hidden set, so a failed
     * activity lookup does not block a later show.
     */
    override fun show(layoutId: String, bannerPosition: BannerPosition, @Px verticalOffset: Int) {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.FINE, "Show attempt")
        }

        when {
            !clientState.serverEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: disabled on server")
                }
            }
            !clientState.clientEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: disabled locally")
                }
            }
            getHeightPx() <= 0 -> {
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Show attempt failed: unsupported banner height")
                }
            }
            !config.isPlacementEnabled(layoutId) -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: placement $layoutId disabled.")
                }
            }
            else -> {
                val activity = findActivity()

                if (activity == null) {
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "Show attempt failed: no valid activity found")
                    }
                    return
                }

                if (hidden.getAndSet(true)) {
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Show attempt failed: show already requested")
                    }
                    return
                }

                // The rest of the show must run on the main thread; from another thread it is
                // posted there and runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showOnMainThread(activity, layoutId, bannerPosition, verticalOffset)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        showOnMainThread(activity, layoutId, bannerPosition, verticalOffset)
                    }
                }
            }
        }
    }

    /** The resumed activity, else the newest one not finishing. */
    private fun findActivity(): Activity? =
        activityTracker.currentActivity?.takeUnless { it.isFinishing }
            ?: activityTracker.activities.lastOrNull { !it.isFinishing }

    private fun showOnMainThread(
        activity: Activity,
        placement: String,
        position: BannerPosition,
        @Px verticalOffset: Int,
    ) {
        val log = BannerLog.instance
        // Set before any reuse check, so the mediator-init coroutine and hideBannerOrDestroy see
        // this activity even when the view is rebuilt.
        activityRef = WeakReference(activity)

        val current = bannerView
        if (current != null) {
            // With autoReuse off, every show on an existing view destroys it, and the code below
            // creates a new one.
            if (!config.autoReuse) {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                destroyBannerView()
            } else {
                val layout = activity.findViewById<View>(android.R.id.content) as FrameLayout
                val newParams = app.banner4.BannerContainerSnapshot(
                    activity.hashCode(),
                    layout.hashCode(),
                    getHeightPx(),
                    verticalOffset,
                    position
                )

                // Reuse needs the same activity and layout (compared by hash code), height,
                // offset and position; any change destroys the view, and a new one is created
                // below.
                if (newParams == current.snapshot()) {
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

        // After a destroy above, bannerView is null and a new view is created. A reused view only
        // goes through showBanner, which does nothing if it is already showing.
        if (bannerView != null) {
            showBanner(placement)
        } else {
            createBannerView(activity, placement, position, verticalOffset)
        }

        // Runs on every show, including reuse; scheduleSwap cancels the previous job first.
        scheduleSwap(activity)
    }

    override fun onAdClosed() {
        // Resets the mediator loader and starts both retry sequences over, so the next setEnabled
        // draws its delay from the start.
        adCycleController.reset()
        retryPolicy.reset()
        refreshRetry.reset()
    }

    @Px
    override fun getHeightPx(): Int {
        // Uses the current activity's resources when there is one, otherwise the application's, so
        // the height can be read before any activity exists.
        val context = activityTracker.currentActivity ?: appState.application
        return context.resources.getDimensionPixelSize(R.dimen.easy_banner_height)
    }

    override fun getStateFlow(): SharedFlow<Ad2?> = swapFlow

    /**
     * When no post-bid banner is available, a new precache load is scheduled after
     * precacheTimeMillis, if precache is enabled.
     */
    override fun onNoDalvaVel() {
        if (config.dalvaVelConfig.precacheEnabled) {
            val retry = config.dalvaVelConfig.precacheTimeMillis
            val log = BannerLog.instance
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache dalvaVel in $retry")
            }
            delayedPrecacheLoad.start(retry)
        }
    }

    @Px
    override fun dpToPx(@Px dp: Int): Int {
        val context = activityTracker.currentActivity ?: appState.application
        // Scales by the display density and rounds to the nearest integer, ties upward; e.g. 50 at
        // density 2.75 gives 137.5, which becomes 138.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    override fun onDalvaVelPrice(cpm: Double) {
        precacheDalvaVelPrice = cpm

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[PrecacheDalvaVel] Banner loaded: $precacheDalvaVelPrice")
        }
        // With no swap timer pending, onFinish is called at once instead of waiting for a timer;
        // the same holds in onAdDestroyed.
        if (swapTimer.timer == null) {
            swapTimer.onFinish()
        }
        // The post-bid loader is reset after its price has been stored, and that price stays set
        // for the next comparison.
        precacheDalvaVelController.reset()
    }

    override fun onAdDestroyed() {
        if (swapTimer.timer == null) {
            swapTimer.onFinish()
        }
    }

    override fun pause() {
        // Only the local switch changes; showing and active stay as they are, but canLoad and show
        // refuse while the switch is off.
        clientState.setClientEnabled(false)
    }

    override fun resume() {
        clientState.setClientEnabled(true)
    }

    /**
     * The timer may finish on any thread, and the swap itself must run on the main thread, so it
     * is posted there when needed.
     */
    private fun onSwapRequest() {
        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[Show] --- Trying to swap the banner ---")
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            swapOnMainThread()
        } else {
            Handler(Looper.getMainLooper()).post {
                swapOnMainThread()
            }
        }
    }

    /**
     * Picks which loader to show. If both are ready, the higher price wins and a tie goes to the
     * mediator loader, e.g. 1.2 against 1.5 shows the post-bid banner. If only the mediator loader
     * is ready, it is shown. A ready post-bid banner alone is shown only while the mediator cycle
     * has not finished. Otherwise nothing is shown and a precache load is scheduled if precache is
     * enabled.
     */
    private fun swapOnMainThread() {
        val log = BannerLog.instance
        val adCycleState = adCycleController.state()
        val dalvaVelReady = precacheDalvaVelController.state().isReady
        val adCycleReady = adCycleState.isReady
        if (adCycleReady && dalvaVelReady) {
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
            val delay = config.dalvaVelConfig.precacheTimeMillis
            if (config.dalvaVelConfig.precacheEnabled) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                }
                delayedPrecacheLoad.start(delay)
            }
        }
    }

    /**
     * Every condition must hold: server and local switches on, showing, active, app in the
     * foreground, network available and no first-load delay. Only the first failing check is
     * logged.
     */
    fun canLoad(): Boolean {
        val log = BannerLog.instance
        return when {
            !clientState.serverEnabled.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: disabled on server")
                }
                false
            }
            !clientState.clientEnabled.get() -> {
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
            !networkMonitor.isNetworkAvailable -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: no connection")
                }
                false
            }
            initDelayed.get() -> {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: banner init delay active")
                }
                false
            }
            else -> true
        }
    }

    @MainThread
    fun hideBanner() {
        // getAndSet makes repeated hides a no-op until showBanner sets showing again.
        if (!showing.getAndSet(false)) return

        // Pausing first stops the swap timer before the view is hidden.
        pauseBanner()

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide banner view")
        }

        // The hide is posted even on the main thread, so it runs after work already queued there.
        bannerView?.let { view ->
            Handler(Looper.getMainLooper()).post { view.hide() }
        }
    }

    @MainThread
    fun pauseBanner() {
        // getAndSet makes repeated pauses a no-op until resumeBanner sets active again.
        if (!active.getAndSet(false)) return

        val log = BannerLog.instance
        if (log.enabled) {
            log.logger.log(Level.INFO, "Pause banner")
        }

        if (log.enabled) {
            log.logger.log(Level.FINE, "[Swap] Timer pause request")
        }
        // With paused set, a timer created in swap is not started until resumeBanner.
        swapTimer.paused = true
        swapTimer.timer?.let {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Swap] Timer pause")
            }
            // The timer object is kept, so resumeBanner can start the same timer again.
            it.stop()
        }
    }
}
