/*
 * Runs a single-slot banner precache. canLoad starts one auction through BannerLoader on a
 * background dispatcher, and the result returns through completeElveRen and finishElveRen. Those
 * two store the banner, report analytics, and call DalvaVelCallback with either the banner's
 * revenue or onNoDalvaVel. The loading flag, the held banner and loadJob are shared by every
 * method: canLoad refuses while loading or while any banner is held, shown or not, so reset must
 * clear the slot before the next cycle. show can take over a pending bid in the middle of a load
 * through interrupt. status emits an AdCycleEvent when an attempt starts and another when the
 * cycle ends.
 */
package app.banner.elveren

import app.ads.model2.Ad2
import app.ads.attempts.ControllerAttemptTracker
import ads.dalvavel.AuctionResult2
import app.banner4.BannerAd
import ads.cache.AdReuseResult
import com.lorrafen.ads.AdProvider
import app.ads.banner2.BannerConfigImpl
import di.AdModuleDependencies
import analytics.predicted.ImpressionTracker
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
import ads.analytics.AdLoadStateInfo
import event.AdCycleEvent
import easybanner.EasyBannerLogger
import app.banner2.BannerLoader
import app.banner2.BannerDalvaVelParams
import ads.prefs.AdsPreferences
import price.AdUnitKey
import pricing.PriceHolder
import pricing.PriceCalculator
import app.coroutine3.AppScopes
import app.ads.banner.BannerEventTracker
import java.util.logging.Level
import com.lorrafen.ads.AdType

/**
 * Single-slot precache cycle: one DalvaVel auction per load, holding at most one banner. A loaded
 * but unshown banner blocks further loads until it is shown or reset.
 */
internal class BannerPrecacheDalvaVelCycle(
    internal var adConfig: BannerConfigImpl,
    deps: AdModuleDependencies,
    private val slotIndex: Int,
    private val bidder: BannerLoader,
    internal val analytics: BannerEventTracker,
    internal val eventFlow: MutableSharedFlow<Any>,
    private val callback: DalvaVelCallback,
    private val bannerRequest: ImpressionTracker,
    internal val scheduler: AdsPreferences,
    private val priceConfig: PriceCalculator
) : BannerAdCycle2 {

    /**
     * The one banner this cycle holds, either from a finished auction or from a pending bid taken
     * over by interrupt; only setBanner replaces it, and the previous one is destroyed.
     */
    private var banner: BannerAd? = null

    /**
     * Set only in canLoad and cleared in finishElveRen. It keeps cycles from overlapping and
     * turns repeat finishes into no-ops.
     */
    @Volatile
    private var loading = false
    /**
     * Coroutine running the current bidder.loadAd call; finishElveRen and completeElveRen cancel
     * it.
     */
    private var loadJob: Job? = null
    /**
     * Set by show so that the next canLoad gives the request a new impression id before loading;
     * canLoad clears it again.
     */
    private var showRequested = false
    /**
     * Passed to the tracker with every startAttempt and finishAttempt, and attached to the start
     * event on status.
     */
    private val cycleType = AdProvider.PRECACHE_DALVAVEL
    /**
     * Placement from setPlacement, passed to the bidder with every load.
     */
    private var auctionKey = ""
    /**
     * Price of the current auction: cleared when a cycle starts, filled from the winning ad before
     * completion, and handed both to the bidder and to trackLoaded.
     */
    private val bidCache = PriceHolder()

    /**
     * Private emitter behind status: an AdCycleEvent carrying cycleType marks the start of an
     * attempt, and one without it marks the end of the cycle.
     */
    private val dalvaVelFlow = MutableSharedFlow<AdLoadStateInfo>()
    private val stateFlow: SharedFlow<AdLoadStateInfo> = dalvaVelFlow.asSharedFlow()
    /**
     * Holds one attempt per cycle: started in canLoad, finished in completeElveRen, and turned
     * into analytics data by buildAdCycle in finishElveRen.
     */
    private val cycleTracker: ControllerAttemptTracker =
        ControllerAttemptTracker(AdType.BANNER, deps, EasyBannerLogger)
    /**
     * Base for the DalvaVel floor. A null value set through setError sends no floor to the bidder.
     */
    private var galdaLor: AdUnitKey? = AdUnitKey(0.0)

    /**
     * Recomputed on every read, so log lines follow the impression id after updateImpressionId
     * changes it.
     */
    private val logTag: String
        get() = "[PrecacheDalvaVel][$slotIndex][${bannerRequest.impressionId.id}]"

    /**
     * Ends the tracker attempt with either a banner or an error, then reports the cycle through
     * finishElveRen.
     */
    private fun completeElveRen(
        banner: BannerAd? = null, result: AdReuseResult? = null, error: String? = null
    ) {
        loadJob?.cancel()
        cycleTracker.finishAttempt(cycleType,
            banner?.adState,
            error,
            reuseResult = result)
        // The banner is stored before finishElveRen runs, because finishElveRen picks between the
        // price callback and onNoDalvaVel by whether a banner is held.
        banner?.let { setBanner(it) }
        finishElveRen(false)
    }

    private fun finishElveRen(interrupted: Boolean) {
        val logPrecacheDalvaVel = BannerLog.log
        if (!loading) return
        if (logPrecacheDalvaVel.enabled) {
            logPrecacheDalvaVel.logger.log(
                Level.INFO, "$logTag Load cycle finished"
            )
        }

        // Launched rather than emitted inline, so collectors of status may see the end event after
        // this method has returned.
        AppScopes.mainScope.launch {
            dalvaVelFlow.emit(
                AdCycleEvent(AdType.BANNER, bannerRequest.impressionId.id)
            )
        }

        val data = cycleTracker.buildAdCycle()
        // Missing cycle data only logs a warning; the rest of the finish still runs.
        if (data == null) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.WARNING, "Can't log controller attempt: no data found"
                )
            }
        } else {
            analytics.bannerFactory.trackAdAttempt(data)
        }

        // Cleared before the callbacks run, so a canLoad issued from onNoDalvaVel is not refused
        // as already loading.
        loading = false
        loadJob?.cancel()
        val precacheBanner = banner

        if (precacheBanner != null) {
            analytics.trackLoaded(precacheBanner.adState, bidCache)
            // An interrupted finish still tracks the load but sends no price, so a bid taken over
            // by show reports no onDalvaVelPrice.
            if (!interrupted) callback.onDalvaVelPrice(precacheBanner.adState.revenue)
        } else {
            analytics.trackFailure(bannerRequest)
            callback.onNoDalvaVel()
        }
    }

    private fun setBanner(banner: BannerAd?) {
        val logPrecacheDalvaVel = BannerLog.log
        val activeBanner = this.banner
        // The incoming banner is not stored while the held one is showing, so a visible banner is
        // never destroyed here.
        if (banner != null && activeBanner != null && activeBanner.isShowing()) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.SEVERE, "$logTag Already showing, set banner is skipped"
                )
            }
            return
        }

        // Also runs when banner is null, which is how reset destroys the held banner.
        activeBanner?.destroy()
        this.banner = banner
        if (banner == null) return
        // Each stored banner's events go to a BannerPrecacheDalvaVelCoroutine built for this cycle
        // and that banner, collected in the main scope.
        banner.getEventFlow().onEach(BannerPrecacheDalvaVelCoroutine(this, banner)::onEvent).launchIn(AppScopes.mainScope)
    }

    override val status: SharedFlow<AdLoadStateInfo> = stateFlow

    override val impressionData: Ad2?
        get() = banner?.takeIf { it.isShowing() }?.adState
    override val isMediatorFinished: Boolean
        get() = false
    override val isReady: Boolean
        get() {
            // Example: loading with no banner but a pending bid gives true; a held banner that is
            // showing gives false. The elvis binds tighter than &&, so a null banner counts as not
            // showing.
            return (!loading && banner != null || bidder.hasPendingBid()) && banner?.isShowing()?.not() ?: true
        }

    /**
     * Destroys the held banner even if it is showing, but does not touch loading or the running
     * load.
     */
    override fun reset() {
        val logPrecacheDalvaVel = BannerLog.log
        if (banner != null) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.INFO, "$logTag Hide"
                )
            }
            setBanner(null)
        }
    }

    /**
     * Returns true only when a new cycle has started; the result arrives later through loadJob,
     * except when no adapter is enabled.
     */
    override fun canLoad(customFloor: String?): Boolean {
        val logPrecacheDalvaVel = BannerLog.log

        if (loading) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.INFO, "$logTag Load attempt failed: already loading."
                )
            }
            return false
        } else {
            if (banner != null) {
                val activeBanner = banner
                if (activeBanner != null && activeBanner.isShowing()) {
                    if (logPrecacheDalvaVel.enabled) {
                        logPrecacheDalvaVel.logger.log(
                            Level.INFO, "$logTag Load attempt failed: already showing"
                        )
                    }
                    return false
                } else {
                    if (logPrecacheDalvaVel.enabled) {
                        logPrecacheDalvaVel.logger.log(
                            Level.INFO, "$logTag Load attempt failed: already loaded"
                        )
                    }
                    return false
                }
            } else {
                loading = true
                // Cleared so the previous auction's price is not reported for this cycle.
                bidCache.update(null)
                if (showRequested) {
                    showRequested = false
                    bannerRequest.updateImpressionId()
                }

                bannerRequest.updateCustomFloor(customFloor)
                if (logPrecacheDalvaVel.enabled) {
                    logPrecacheDalvaVel.logger.log(
                        Level.INFO, "$logTag Load cycle started"
                    )
                }

                analytics.trackRequest(bannerRequest)
                cycleTracker.startAdCycle(bannerRequest)
                // The DalvaVel floor is the current price floor scaled by the configured multiplier
                val dalvaVelGaldaLor: AdUnitKey? =
                    if (adConfig.dalvaVelConfig.precachePriceMultiplier != 0.0) {
                        // With galdaLor 2.0 and a multiplier of 0.8 the floor is 1.6; a multiplier
                        // of exactly 0.0 gives null whatever galdaLor holds.
                        galdaLor?.let {
                            AdUnitKey(it.price * adConfig.dalvaVelConfig.precachePriceMultiplier)
                        }
                    } else null

                if (loading) {
                    if (logPrecacheDalvaVel.enabled) {
                        logPrecacheDalvaVel.logger.log(
                            Level.INFO, "$logTag Load DalvaVel block with galdaLor: $dalvaVelGaldaLor"
                        )
                    }

                    // Announces the attempt on status, tagged with cycleType, in the main scope.
                    AppScopes.mainScope.launch {
                        dalvaVelFlow.emit(
                            AdCycleEvent(
                                AdType.BANNER, bannerRequest.impressionId.id, cycleType
                            )
                        )
                    }

                    cycleTracker.startAttempt(cycleType)
                    if (!bidder.hasEnabledAdapter()) {
                        if (logPrecacheDalvaVel.enabled) {
                            logPrecacheDalvaVel.logger.log(
                                Level.INFO, "$logTag DalvaVel disabled or not ready"
                            )
                        }

                        // Finishes synchronously with no banner, so onNoDalvaVel fires before
                        // canLoad returns true.
                        completeElveRen(null, null, "Provider not initialized.")
                    } else {
                        loadJob = AppScopes.mainScope.launch {
                            // The auction runs on Dispatchers.Default, and the result is handled
                            // back in the main scope.
                            val result = withContext(Dispatchers.Default) {
                                try {
                                    bidder.loadAd(dalvaVelGaldaLor,
                                        true,
                                        BannerDalvaVelParams(bannerRequest.impressionId,
                                            adConfig.dalvaVelConfig.minPrice.price,
                                            auctionKey,
                                            bidCache))
                                } catch (e: Throwable) {
                                    if (logPrecacheDalvaVel.enabled) {
                                        logPrecacheDalvaVel.logger.log(
                                            Level.SEVERE, "$logTag DalvaVel finished with exception", e
                                        )
                                    }
                                    // Any throwable becomes a Failure with its message, or an
                                    // empty string, so completeElveRen still runs and clears
                                    // loading.
                                    AuctionResult2.Failure(error = e.message ?: "")
                                }
                            }

                            if (logPrecacheDalvaVel.enabled) {
                                logPrecacheDalvaVel.logger.log(
                                    Level.INFO, "$logTag DalvaVel finished with $result"
                                )
                            }

                            when (result) {
                                is AuctionResult2.Success<BannerAd> -> {
                                    // Cached before completing, so trackLoaded in finishElveRen
                                    // receives the filled bidCache.
                                    bidCache.update(result.ad.getPrice(priceConfig))
                                    // bidInfo is recorded by the tracker as the reuse result of
                                    // the attempt.
                                    completeElveRen(result.ad, result.bidInfo, null)
                                }
                                is AuctionResult2.Failure -> completeElveRen(
                                    null, null, result.error
                                )
                            }
                        }
                    }
                }

                return true
            }
        }
    }

    /**
     * Returns false when nothing is ready or the held banner is already showing.
     */
    override fun show(): Boolean {
        val logPrecacheDalvaVel = BannerLog.log
        if (!isReady) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.FINE, "$logTag Show skipped: either loading or already showing"
                )
            }
            return false
        } else {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.INFO, "$logTag Show"
                )
            }
            // If a load is running, this takes over a pending bid as the banner and ends the cycle
            // without a price callback.
            interrupt(false, true)
            showRequested = true
            // A null banner gives false.
            return banner?.show() == true
        }
    }

    /**
     * Later reads of the multiplier and minimum price in canLoad use the new config.
     */
    override fun setConfig(config: BannerConfigImpl) {
        this.adConfig = config
    }

    override fun setPlacement(placement: String) {
        auctionKey = placement
    }

    /**
     * Takes effect at the next canLoad, where it is scaled into the floor.
     */
    override fun setGaldaLor(t: AdUnitKey?) {
        galdaLor = t
    }

    /**
     * Does nothing unless a load is running. A full interrupt discards any result; a partial one
     * keeps a won bid as the banner.
     */
    override fun interrupt(fullInterrupt: Boolean, force: Boolean) {
        val logPrecacheDalvaVel = BannerLog.log
        if (!loading) return

        if (fullInterrupt) {
            if (logPrecacheDalvaVel.enabled) {
                logPrecacheDalvaVel.logger.log(
                    Level.INFO, "$logTag Load cycle interrupted"
                )
            }

            val result = bidder.consumeAttempt(fullInterrupt, force)
            (result as? AuctionResult2.Success<BannerAd>)?.ad?.destroy()
            // finishElveRen runs before reset so it still sees any held banner for tracking; reset
            // then destroys that banner.
            finishElveRen(false)
            reset()
        } else {
            if (bidder.hasPendingBid() || banner != null) {
                if (logPrecacheDalvaVel.enabled) {
                    logPrecacheDalvaVel.logger.log(
                        Level.FINE, "$logTag DalvaVel auction interrupted"
                    )
                }

                // A successful result replaces the held banner through setBanner; any other result
                // leaves it as it is.
                val result = bidder.consumeAttempt(fullInterrupt, force)
                (result as? AuctionResult2.Success<BannerAd>)?.let {
                    setBanner(it.ad)
                }
            }

            // Without a banner the cycle stays open and the running load continues.
            if (banner != null) {
                if (logPrecacheDalvaVel.enabled) {
                    logPrecacheDalvaVel.logger.log(
                        Level.INFO, "$logTag Load cycle interrupted"
                    )
                }

                finishElveRen(true)
            }
        }
    }

    override val isLoading: Boolean
        get() = loading

    /**
     * Returns the held banner whether it is showing or not, unlike impressionData.
     */
    override fun getBanner(): BannerAd? = banner
}
