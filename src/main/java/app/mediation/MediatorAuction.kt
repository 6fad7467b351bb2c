/*
 * Loads an ad from two sources, a main loader and a bidding loader, which prepare in parallel,
 * then picks one result and caches it. awaitResult starts both prepareAd calls and suspends until
 * the main result arrives. When bidding is both enabled and waited for, it also waits for the
 * bidding result. It then runs runAuction on the main dispatcher and resumes the caller. interrupt
 * can end the wait early by taking whatever each loader holds now and running the same auction.
 * Both paths share selectedAd under lock, so the first runAuction call fixes the answer for every
 * later one.
 */
package app.mediation

import adstate.AdContainer
import ads.logging.MediatorLog
import mediator.MediatorLogger
import ads.maxconfig.BiddingConfig
import androidx.annotation.MainThread
import app.ads.core.AdInstance
import app.coroutine3.AppScopes
import app.ads.model2.AdId
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class MediatorAuction<AdT : AdInstance, MediatorParams>(
    val logTag: String,
    val mainLoader: BaseMaxMediatorLoader<AdT, MediatorParams>,
    val biddingLoader: BaseMaxMediatorLoader<AdT, MediatorParams>,
    val biddingConfig: BiddingConfig
) {

    /**
     * Parent job of the two prepareAd coroutines; interrupt cancels it before reading the loaders'
     * current results.
     */
    var auctionJob: Job? = null
    /**
     * Set only after awaitResult's load coroutine has a result, success or failure; from then on
     * interrupt returns NotStarted.
     */
    val loadingFinished = AtomicBoolean(false)
    /**
     * Guards selectedAd so that runAuction calls from awaitResult and interrupt settle on one
     * result.
     */
    val lock = Object()
    /**
     * Null until the first runAuction; after that every runAuction returns it unchanged.
     */
    var selectedAd: AdContainer<AdT>? = null

    /**
     * Picks the ad with the higher price, where a missing adConfig or price counts as 0.0, and
     * destroys the losing ad.
     */
    @MainThread
    fun compareAds(
        mainAd: AdContainer.LoadedAdContainer<AdT>,
        biddingAd: AdContainer.LoadedAdContainer<AdT>
    ): AdContainer.LoadedAdContainer<AdT> {
        val mainCpm = mainAd.adConfig?.price ?: 0.0
        val biddingCpm = biddingAd.adConfig?.price ?: 0.0
        if (MediatorLog.isEnabled) {
            MediatorLog.logger.log(Level.FINE, "$logTag COMPARE CPM: MAIN: $mainCpm, BIDDING: $biddingCpm")
        }
        // Bidding must be strictly higher: main 1.5 and bidding 2.0 gives bidding, while 1.0
        // against 1.0 keeps main.
        val winner = if (biddingCpm.compareTo(mainCpm) > 0) {
            if (MediatorLog.isEnabled) {
                MediatorLog.logger.log(Level.FINE, "$logTag BIDDING WON")
            }
            mainAd.ad.destroy()
            biddingAd
        } else {
            if (MediatorLog.isEnabled) {
                MediatorLog.logger.log(Level.FINE, "$logTag MAIN WON")
            }
            biddingAd.ad.destroy()
            mainAd
        }
        return winner
    }

    fun runAuction(
        mainAd: AdContainer<AdT>,
        biddingAd: AdContainer<AdT>
    ): AdContainer<AdT> {
        // Returning the cached ad first keeps a second call from comparing again or destroying an
        // ad already handed out.
        synchronized(lock) {
            selectedAd?.let {
                return it
            }
            // With main loaded, bidding is consulted only when enabled and waited for; otherwise
            // main wins without a look at bidding.
            val finalAd = if (mainAd is AdContainer.LoadedAdContainer) {
                if (biddingConfig.isEnabled && biddingConfig.isWaitBidding) {
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.FINE, "$logTag BIDDING ENABLED, WAIT...")
                    }
                    if (biddingAd !is AdContainer.LoadedAdContainer) {
                        if (MediatorLog.isEnabled) {
                            MediatorLog.logger.log(Level.INFO, "$logTag BIDDING AD FAILED, RETURN MAIN")
                        }
                        mainAd
                    } else {
                        if (MediatorLog.isEnabled) {
                            MediatorLog.logger.log(Level.FINE, "$logTag START AUCTION")
                        }
                        compareAds(mainAd, biddingAd)
                    }
                } else {
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.INFO, "$logTag BIDDING DISABLED OR WAIT_BIDDING = 0, USE MAIN")
                    }
                    mainAd
                }
            } else {
                // Without a loaded main ad, enabled bidding returns the bidding container even if
                // it is not loaded either.
                val fallbackAd = if (biddingConfig.isEnabled) {
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.INFO, "$logTag ENABLE USE BIDDING WITHOUT MAIN")
                    }
                    biddingAd
                } else {
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.FINE, "$logTag AUCTION FAILED & BIDDING IS DISABLED, RETURN MAIN")
                    }
                    mainAd
                }
                // The result chosen without a loaded main ad is remembered
                selectedAd = fallbackAd
                fallbackAd
            }
            // Caching here makes every later call, including one from interrupt, return this same
            // container.
            selectedAd = finalAd
            return finalAd
        }
    }

    /**
     * Unless forced, interrupting needs main's result ready, and, when waiting for bidding,
     * bidding's result too.
     */
    fun interrupt(isCallFromApi: Boolean): LoadResult {
        if (loadingFinished.get()) {
            if (MediatorLog.isEnabled) {
                MediatorLog.logger.log(Level.INFO, "$logTag LOADING ALREADY FINISHED")
            }
            return LoadResult.NotStarted
        }
        if (MediatorLog.isEnabled) {
            MediatorLog.logger.log(Level.INFO, "$logTag TRY TO INTERRUPT (FORCE = $isCallFromApi)")
        }
        // Idle stays the answer when nothing else applies, for example when main is not ready and
        // bidding is disabled.
        var interruptResult: LoadResult = LoadResult.Idle
        if (isCallFromApi || mainLoader.isResultReady) {
            // Unforced, with isWaitBidding true and bidding still pending, the caller is told
            // bidding is loading and nothing is cancelled.
            interruptResult = if (!isCallFromApi && biddingConfig.isWaitBidding && !biddingLoader.isResultReady) {
                if (MediatorLog.isEnabled) {
                    MediatorLog.logger.log(Level.INFO, "$logTag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS (waitBidding == true && biddingLoader still has no result)")
                }
                LoadResult.BiddingLoading()
            } else {
                auctionJob?.cancel(CancellationException("Interrupt"))
                // loadAd takes each loader's current container, passing on whether the call is
                // forced.
                val finalAd = runAuction(
                    mainAd = mainLoader.loadAd(isCallFromApi),
                    biddingAd = biddingLoader.loadAd(isCallFromApi)
                )
                if (MediatorLog.isEnabled) {
                    MediatorLog.logger.log(Level.INFO, "$logTag INTERRUPTED")
                }
                if (finalAd is AdContainer.LoadedAdContainer) {
                    LoadResult.Success(finalAd)
                } else {
                    // Reached when the chosen ad is not loaded, so the result is still Idle.
                    interruptResult
                }
            }
        } else {
            if (MediatorLog.isEnabled) {
                MediatorLog.logger.log(Level.INFO, "$logTag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET")
            }
            // MainLoading is reported only with bidding enabled; otherwise the result stays Idle.
            if (biddingConfig.isEnabled) {
                interruptResult = LoadResult.MainLoading()
            }
        }
        return interruptResult
    }

    suspend fun awaitResult(
        mediatorParams: MediatorParams,
        adId: AdId,
    ): AdContainer<AdT> {
        // Both loaders are started first; the auction then waits for their results
        auctionJob = AppScopes.ioScope.launch {
            launch {
                mainLoader.prepareAd(mediatorParams, adId)
            }
            launch {
                biddingLoader.prepareAd(mediatorParams, adId)
            }
        }
        // The caller stays suspended until the load coroutine resumes it; cancelling the caller
        // hands the load job and this auction to CancelLoaderHandler.
        return suspendCancellableCoroutine { continuation ->
            val mediatorLoadJob = AppScopes.ioScope.launch {
                val result: Result<AdContainer<AdT>> = try {
                    ensureActive()
                    val mainAd = mainLoader.awaitResult()
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.FINE, "$logTag MAIN AD ${if (mainAd is AdContainer.LoadedAdContainer) "READY" else "NOT READY"}")
                    }
                    // When bidding is not waited for, its current container is taken at once
                    // instead of suspending for it.
                    val biddingAd = if (!biddingConfig.isEnabled || !biddingConfig.isWaitBidding) {
                        biddingLoader.loadAd(false)
                    } else {
                        ensureActive()
                        biddingLoader.awaitResult()
                    }
                    if (MediatorLog.isEnabled) {
                        MediatorLog.logger.log(Level.FINE, "$logTag BIDDING AD ${if (biddingAd is AdContainer.LoadedAdContainer) "READY" else "NOT READY"}")
                    }
                    // The auction runs on the main dispatcher, matching compareAds' main-thread
                    // annotation.
                    val finalAd = withContext(Dispatchers.Main) { runAuction(mainAd, biddingAd) }

                    Result.success(finalAd)
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Set before resuming, so an interrupt after this point returns NotStarted instead
                // of running another auction.
                loadingFinished.set(true)
                continuation.resumeWith(result)
            }
            continuation.invokeOnCancellation(CancelLoaderHandler(mediatorLoadJob, this@MediatorAuction))
        }
    }

}
