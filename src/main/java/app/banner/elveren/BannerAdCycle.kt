/*
 * Runs one banner load cycle at a time and holds the banner it produces. canLoad starts a cycle by
 * asking the mediator for a banner. onMediatorFinished then either runs a DalvaVel post bid priced
 * against the mediator's revenue, or, when given a floor key and no banner, tries DalvaVel or ends
 * the cycle. loadDalvaVel runs the auction on the IO dispatcher, and onDalvaVelFinished stores any
 * winner before finishElveRen closes the cycle, logs the attempt record and notifies the listener.
 * The loading flag makes loadDalvaVel and finishElveRen return early once a cycle has ended.
 * setBanner owns the held banner and forwards its impression and click events.
 */
package app.banner.elveren

import app.ads.attempts.ControllerAttemptTracker
import ads.dalvavel.AuctionResult2 as AuctionResult
import app.banner4.BannerAd
import app.banner4.LazyHolder
import app.banner4.BannerStateInfo
import ads.cache.AdReuseResult
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import di.AdModuleDependencies
import app.ads.banner2.BannerConfigImpl
import event.AdCycleEvent
import app.ads.model2.Ad2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.BannerLog
import ads.banner.BannerMediator
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import app.state.StateFlags
import app.floor.CustomFloorImpl
import app.banner2.BannerLoader
import app.banner2.BannerDalvaVelParams
import adunit.AdUnitKey
import pricing.PriceHolder
import analytics.predicted.ImpressionTracker
import app.metrics2.Impression
import app.coroutine3.AppScopes
import pricing.PriceCalculator
import ads.prefs.AdsPreferences
import app.ads.banner.BannerEventTracker

/**
 * Status events and banner event collection are launched on AppScopes.mainScope; only the
 * auction's loadAd call runs on Dispatchers.IO.
 */
internal class BannerAdCycleImpl(
    private var config: BannerConfigImpl,
    dependencies: AdModuleDependencies,
    private val cycleId: Int,
    private val delegate: BannerMediator,
    private val dalvaVelAuction: BannerLoader,
    private val tracker: BannerEventTracker,
    private val loadEvents: MutableSharedFlow<Any>,
    private val callback: BannerCycleListener,
    private val request: ImpressionTracker,
    private val sessionStats: AdsPreferences,
    private val priceCalculator: PriceCalculator,
    private val misclickDetector: StateFlags,
    private val fallbackPolicy: CustomFloorImpl,
    private val bannerEvents: LazyHolder,
) : BannerAdCycle2 {

    /** Banner ad's instance    */
    private var banner: BannerAd? = null

    /**
     * Set by canLoad and cleared only by finishElveRen. It is read from coroutines and from public
     * getters, so writes need to be visible across threads.
     */
    @Volatile
    private var loading = false

    /** Mediator's loading job  */
    private var mediatorJob: Job? = null
    /**
     * The running DalvaVel auction job, cancelled by onDalvaVelFinished and finishElveRen.
     */
    private var dalvaVelJob: Job? = null

    /**
     * Set by show. The next canLoad clears it and asks for a new impression id, so a cycle after a
     * show gets a fresh id, while a cycle with no show in between keeps the old one.
     */
    private var showRequested = false

    /**
     * True once the mediator's result has been handled; canLoad and every interrupt call clear it.
     */
    private var mediatorFinished = false

    private val dalvaVelProvider = AdProvider.DALVAVEL

    private var placement = ""

    /**
     * Cleared at the start of each cycle and shared with both the mediator and DalvaVel params. It
     * takes the DalvaVel winner's price and is reported by trackLoaded when the cycle finishes.
     */
    private val priceHolder = PriceHolder()
    private val statusFlow = MutableSharedFlow<AdCycleEvent>()
    override val status: SharedFlow<AdCycleEvent> = statusFlow.asSharedFlow()
    private val attemptTracker = ControllerAttemptTracker(AdType.BANNER, dependencies, BannerLog)

    override val impressionData: Ad2?
        get() {
            val banner = banner
            // Gives ad data only while the held banner is on screen, and null otherwise.
            return if (banner != null && banner.isShowing()) banner.adState else null
        }

    override val isReady: Boolean
        get() {
            // Ready means: not loading, or the config does not require waiting for DalvaVel; a
            // banner is held or a DalvaVel bid is pending; and no held banner is showing. For
            // example, while loading with shouldWaitDalvaVel false, no banner and a pending bid,
            // the result is true, and show then pulls that bid in through interrupt.
            if ((!loading || !config.shouldWaitDalvaVel) && (banner != null || dalvaVelAuction.hasPendingBid())) {
                val banner = banner
                if (banner == null || !banner.isShowing()) return true
            }
            return false
        }

    override val isMediatorFinished: Boolean
        get() = mediatorFinished

    override fun setConfig(config: BannerConfigImpl) {
        this.config = config
    }

    override fun getBanner(): BannerAd? {
        return banner
    }

    override fun setPlacement(placement: String) {
        this.placement = placement
    }

    override fun interrupt(force: Boolean, forShow: Boolean) {
        // Cleared even when no cycle is running.
        mediatorFinished = false

        if (!loading) return

        // A forced interrupt discards any post-bid winner and ends the cycle. finishElveRen must
        // run before reset, because reset drops the held banner and finishElveRen reports on it.
        if (force) {
            BannerLog.info { logPrefix() + " Load cycle interrupted" }
            // A successful result taken here is destroyed at once, so no post bid winner outlives
            // a forced interrupt.
            val result = dalvaVelAuction.consumeAttempt(force, forShow)
            (result as? AuctionResult.Success<BannerAd>)?.ad?.destroy()
            finishElveRen(true, false)
            reset()
        } else {
            // Interrupt post bid flow
            if (dalvaVelAuction.hasPendingBid() || banner != null) {
                BannerLog.fine { logPrefix() + " DalvaVel auction interrupted" }
                val result = dalvaVelAuction.consumeAttempt(force, forShow)
                // A non-forced interrupt keeps the pending winner as the held banner. The cycle
                // only finishes when a banner is then held; otherwise loading goes on.
                if (result is AuctionResult.Success<BannerAd>) setBanner(result.ad)
            }

            if (banner != null) {
                BannerLog.info { logPrefix() + " Load cycle interrupted" }
                finishElveRen(true, true)
            }
        }
    }

    override val isLoading: Boolean
        get() = loading

    override fun setGaldaLor(price: AdUnitKey?) {
        // No-op
    }

    /**
     * Returns false with no side effects while loading, showing or holding a banner. Otherwise it
     * starts the cycle and returns true, even when the mediator is not ready.
     */
    override fun canLoad(placement: String?): Boolean {
        if (loading) {
            BannerLog.info { logPrefix() + " Load attempt failed: already loading." }
            return false
        }

        val current = banner
        if (current != null && current.isShowing()) {
            BannerLog.info { logPrefix() + " Load attempt failed: already showing" }
            return false
        }

        if (banner != null) {
            BannerLog.info { logPrefix() + " Load attempt failed: already loaded" }
            return false
        }

        mediatorFinished = false
        loading = true

        // The previous cycle's price must not leak into this cycle's mediator or DalvaVel params.
        priceHolder.update(null)
        if (showRequested) {
            showRequested = false
            request.updateImpressionId()
        }
        // Refreshes the request's custom floor before loadMediator reads request.customFloor.
        request.updateCustomFloor(placement)

        BannerLog.info { logPrefix() + " Load cycle started" }
        tracker.trackRequest(request)
        attemptTracker.startAdCycle(request)

        if (loading) {
            BannerLog.info { logPrefix() + " Load Mediator block" }
            AppScopes.mainScope.launch {
                statusFlow.emit(AdCycleEvent(AdType.BANNER, request.impressionId.id, AdProvider.MEDIATOR))
            }
            attemptTracker.startAttempt(AdProvider.MEDIATOR)
            // In that case onMediatorFinished runs synchronously with no banner and no floor key,
            // so the cycle goes straight to loadDalvaVel(null, true, true).
            if (!delegate.isReady()) {
                BannerLog.info { logPrefix() + " Mediator disabled or not ready" }
                onMediatorFinished(issue = "Not initialized.")
            } else {
                mediatorJob = AppScopes.mainScope.launch {
                    loadMediator()
                }
            }
        }

        return true
    }

    override fun show(): Boolean {
        if (!isReady) {
            BannerLog.fine { logPrefix() + " Show skipped: either loading or already showing" }
            return false
        }

        BannerLog.info { logPrefix() + " Show" }
        // Non-forced interrupt first moves any pending DalvaVel bid into the held banner, so the
        // show call below may display the post bid winner rather than the mediator's banner.
        interrupt(force = false, forShow = true)
        showRequested = true
        // True only when a banner is held and its own show reports success.
        return banner?.show() == true
    }

    override fun reset() {
        if (banner != null) {
            BannerLog.info { logPrefix() + " Hide" }
            // setBanner(null) destroys the held banner and leaves none.
            setBanner(null)
        }
    }

    /**
     * Handles the mediator's outcome: keeps its banner, or falls back to DalvaVel.
     */
    fun onMediatorFinished(
        mediatorBanner: BannerAd? = null,
        issue: String? = null,
        galdaLor: AdUnitKey? = null,
    ) {
        // Cancels the mediator job, which matters when a result arrives while the job is still
        // active.
        mediatorJob?.cancel()
        val provider = AdProvider.MEDIATOR
        attemptTracker.finishAttempt(
            provider,
            mediatorBanner?.adState,
            issue,
        )
        mediatorFinished = true
        // Receives the mediator banner's revenue as a key, or null when the mediator gave no
        // banner.
        callback.onAdError(mediatorBanner?.adState?.let { AdUnitKey(it.revenue) })
        if (mediatorBanner != null) {
            setBanner(mediatorBanner)
            callback.onAdLoaded(provider, mediatorBanner.adState)
        }
        if (isReady) {
            callback.onAdDestroyed()
        }
        // A floor key with no banner takes the first branch: a strict final floor runs DalvaVel
        // without a mediator result, and anything else ends the cycle. Otherwise DalvaVel runs
        // with the mediator's revenue as its key. For example, a mediator banner with revenue r
        // leads to loadDalvaVel(AdUnitKey(r), true, true), and no banner leads to
        // loadDalvaVel(null, true, true). loadMediator never passes a floor key.
        if (galdaLor != null && mediatorBanner == null) {
            val isEndOfCycle = fallbackPolicy.isFinalFloor(galdaLor)
            if (fallbackPolicy.isFinalFloorStrict(galdaLor)) {
                loadDalvaVel(galdaLor, false, isEndOfCycle)
            } else {
                finishElveRen(isEndOfCycle, false)
            }
        } else {
            loadDalvaVel(mediatorBanner?.adState?.let { AdUnitKey(it.revenue) }, true, true)
        }
    }

    /**
     * @param endOfCycle Whether or not the load cycle is finished.
     */
    private fun finishElveRen(endOfCycle: Boolean, skipReadyCallback: Boolean) {
        // Makes a second call harmless: once loading is false, the attempt record is not rebuilt
        // and the callbacks do not fire again.
        if (!loading) return

        BannerLog.info { logPrefix() + " Load cycle finished. EndOfCycle: $endOfCycle" }

        AppScopes.mainScope.launch {
            statusFlow.emit(AdCycleEvent(AdType.BANNER, request.impressionId.id))
        }

        val attempt = attemptTracker.buildAdCycle()
        if (attempt == null) {
            BannerLog.warning { "Can't log controller attempt: no data found" }
        } else {
            tracker.bannerFactory.trackAdAttempt(attempt)
        }
        // Cleared before the jobs are cancelled, so any later loadDalvaVel or finishElveRen call
        // returns at once.
        loading = false
        mediatorJob?.cancel()
        dalvaVelJob?.cancel()

        val banner = banner
        // With a banner, the load and its price are tracked, and both listener calls fire unless
        // the ready call is skipped. Without one, a failure is tracked, the fallback policy is
        // told only at end of cycle, and the listener gets endOfCycle through setEnabled.
        if (banner != null) {
            tracker.trackLoaded(banner.adState, priceHolder)
            if (!skipReadyCallback) {
                callback.onAdDestroyed()
            }
            callback.onAdClosed()
        } else {
            tracker.trackFailure(request)
            if (endOfCycle) fallbackPolicy.onElveRenEnded()
            callback.setEnabled(endOfCycle)
        }
    }

    private fun loadDalvaVel(galdaLor: AdUnitKey?, withMediatorResult: Boolean, isEndOfCycle: Boolean) {
        // Returns when the cycle already ended, for example after a forced interrupt during the
        // mediator load.
        if (!loading) return

        BannerLog.info { logPrefix() + " Load DalvaVel block with galdaLor: $galdaLor" }
        AppScopes.mainScope.launch {
            statusFlow.emit(AdCycleEvent(AdType.BANNER, request.impressionId.id, dalvaVelProvider))
        }

        attemptTracker.startAttempt(dalvaVelProvider)
        // With no enabled adapter, the cycle finishes at once with an issue instead of launching a
        // job.
        if (!dalvaVelAuction.hasEnabledAdapter()) {
            BannerLog.info { logPrefix() + " DalvaVel disabled or not ready" }
            onDalvaVelFinished(issue = "Provider not initialized.", isEndOfCycle = isEndOfCycle)
            return
        }
        dalvaVelJob = AppScopes.mainScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any exception becomes a Fail with its message, or an empty string, so
                // onDalvaVelFinished always runs.
                runCatching {
                    dalvaVelAuction.loadAd(
                        galdaLor,
                        withMediatorResult,
                        BannerDalvaVelParams(request.impressionId, config.dalvaVelConfig.minPrice.price, placement, priceHolder),
                    )
                }.getOrElse { e ->
                    BannerLog.severe(e) { logPrefix() + " DalvaVel finished with exception" }
                    AuctionResult.Failure(e.message ?: "")
                }
            }
            BannerLog.info { logPrefix() + " DalvaVel finished with $result" }
            when (result) {
                is AuctionResult.Success -> {
                    // Recorded before onDalvaVelFinished so that finishElveRen's trackLoaded sees
                    // this price.
                    priceHolder.update(result.ad.getPrice(priceCalculator))
                    onDalvaVelFinished(result.ad, result.bidInfo, isEndOfCycle = isEndOfCycle)
                }
                is AuctionResult.Failure -> {
                    onDalvaVelFinished(issue = result.error, isEndOfCycle = isEndOfCycle)
                }
            }
        }
    }

    private fun onDalvaVelFinished(
        dalvaVelBanner: BannerAd? = null,
        bid: AdReuseResult? = null,
        issue: String? = null,
        isEndOfCycle: Boolean,
    ) {
        dalvaVelJob?.cancel()
        attemptTracker.finishAttempt(
            dalvaVelProvider,
            dalvaVelBanner?.adState,
            issue,
            reuseResult = bid,
        )
        if (dalvaVelBanner != null) {
            // Replaces and destroys the mediator's banner, unless the current banner is showing,
            // in which case setBanner keeps the old one.
            setBanner(dalvaVelBanner)
            callback.onAdLoaded(dalvaVelProvider, dalvaVelBanner.adState)
        }
        // Always closes the cycle, with or without a winner.
        finishElveRen(isEndOfCycle, false)
    }

    private fun setBanner(newBanner: BannerAd?) {
        // A new banner is refused while the current one is showing. null is always accepted, which
        // is how reset hides a banner.
        if (newBanner != null) {
            val current = banner
            if (current != null && current.isShowing()) {
                BannerLog.severe { logPrefix() + " Already showing, set banner is skipped" }
                return
            }
        }

        // The previous banner is destroyed before being replaced, so this class holds at most one
        // live banner.
        banner?.destroy()
        banner = newBanner

        newBanner ?: return

        // Every state is forwarded to the shared banner event holder; only states 1 and 2 also
        // update counters and tracking.
        newBanner.getEventFlow()
            .onEach { state ->
                bannerEvents.lazyLayout.value.tryEmit(BannerStateInfo(state, newBanner))
                when (state) {
                    // Impression
                    1 -> {
                        sessionStats.bannerImpressionCount = sessionStats.bannerImpressionCount + 1
                        tracker.reportImpression(newBanner.adState, config.mediatorConfig.mediatorAdNetwork.network)
                        // Tells the load event stream the revenue of the impression.
                        loadEvents.emit(Impression(AdType.BANNER, newBanner.adState.revenue))
                    }
                    // Click
                    2 -> {
                        sessionStats.bannerClickCount = sessionStats.bannerClickCount + 1
                        BannerLog.fine { "[MisclickDetector] onClick" }
                        // Arms the misclick flag with the click time.
                        misclickDetector.enabled = true
                        misclickDetector.timestamp = System.currentTimeMillis()
                    }
                }
            }.launchIn(AppScopes.mainScope)
    }

    /**
     * Loads one banner from the mediator and hands the outcome to onMediatorFinished: its banner,
     * or the error as the issue.
     */
    private suspend fun loadMediator() {
        val mediatorConfig = config.mediatorConfig
        // Combines the mediator timeout settings with the floor set in canLoad, plus the shared
        // attempt tracker and price holder that the mediator may update.
        val params = BannerMediatorParams(
            mediatorConfig.isTimeoutEnabled,
            mediatorConfig.timeoutMillis,
            request.customFloor,
            attemptTracker,
            priceHolder,
            placement,
        )
        when (val result = delegate.load(request.impressionId, params)) {
            is BidResult.Success -> onMediatorFinished(result.ad)
            is BidResult.Error -> onMediatorFinished(issue = result.error)
            is BidResult.UnrecoverableError -> onMediatorFinished(issue = result.error)
            // A missing result counts as a mediator failure, so the cycle still moves on to
            // DalvaVel.
            null -> onMediatorFinished(issue = "No result.")
        }
    }

    private fun logPrefix(): String {
        // Tags every log line with the cycle id and the current impression id, which changes when
        // a cycle follows a show.
        return "[AdCycle][${cycleId}][${request.impressionId.id}]"
    }
}
