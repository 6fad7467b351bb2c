/*
 * Fetches one Amazon bid per call within the configured tMax and reports the outcome to a
 * bid-attempt tracker. loadAmazonBid suspends the caller while a job on the app IO scope starts an
 * async fetch, waits up to tMax, records fill or no-fill, then resumes the caller with the result
 * or null. bidJob is shared between calls: it is cancelled on disable or caller cancellation, and
 * while it is active new calls return null at once. Subclasses see each fetch result through
 * onResponse.
 */
package ads.amazon.bid

import ads.amazon.log.AmazonLog
import cytatec.AmazonAdType
import cytatec.AmazonWrapper
import cytatec.BidResult
import app.bidding2.AdBidAttemptTracker
import app.coroutine3.AppScopes
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import androidx.annotation.CallSuper
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Both interstitial kinds are reported to the tracker under the same MAX format.
 */
private val AmazonAdType.adFormat: MaxAdFormat
    get() = when (this) {
        AmazonAdType.BANNER -> MaxAdFormat.BANNER
        AmazonAdType.INTERSTITIAL_STATIC, AmazonAdType.INTERSTITIAL_VIDEO -> MaxAdFormat.INTERSTITIAL
        AmazonAdType.REWARDED -> MaxAdFormat.REWARDED
    }


internal abstract class BaseAmazonBidLoader(
    protected val amazonWrapper: AmazonWrapper,
    protected val logTag: String,
) : BidConfigProvider {

    /**
     * Job of the current or last load, read to refuse overlapping loads.
     */
    private var bidJob: Job? = null

    /**
     * Null means disabled, already loading, timed out or failed; otherwise the fetched result,
     * which may itself be a Fail.
     */
    @CallSuper
    open suspend fun loadAmazonBid(): BidResult? {
        return if (!config.enabled) {
            val log = AmazonLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$logTag load bid failed: disabled on server")
            }
            // Disabling also stops any load still in flight.
            bidJob?.cancel()
            null
        } else if (bidJob?.isActive == true) {
            val log = AmazonLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$logTag load bid failed: already loading")
            }
            null
        } else {
            suspendCancellableCoroutine { continuation ->
                val tracker = AdBidAttemptTracker(AdNetwork.Amazon, config.adType.adFormat)

                // The work runs on the app IO scope, not the caller's, so it stops only through
                // bidJob being cancelled.
                bidJob = AppScopes.ioScope.launch {
                    try {
                        val log = AmazonLog.log
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.INFO,
                                "$logTag Start loading bid (tMax: ${config.tMax}ms)"
                            )
                        }
                        // The fetch is a child of bidJob; after a timeout this child keeps
                        // running, so bidJob stays active and new calls are refused until the
                        // fetch returns.
                        val bidLoadJob = async {
                            ensureActive()
                            // Keeps the first start time if the tracker was already stamped.
                            if (tracker.startTime == 0L) {
                                tracker.startTime = tracker.calendar.now()
                            }
                            val result = loadBidInternal()
                            onResponse(result)
                            result
                        }

                        ensureActive()
                        val tMax = config.tMax.milliseconds
                        // With tMax 500 and a fetch taking 800 ms, this yields null and is
                        // reported as no fill.
                        val loadedAd = withTimeoutOrNull(tMax) {
                            bidLoadJob.await()
                        }

                        when (loadedAd) {
                            is BidResult.Fail -> {
                                tracker.reportNoFill(loadedAd.adError.message)
                            }

                            is BidResult.Success -> {
                                // Price points are read for the first ad size in the response.
                                val size = loadedAd.adResponse.dtbAds[0]
                                val pricePoints = loadedAd.adResponse.getPricePoints(size)
                                tracker.reportPlacement(pricePoints)
                            }

                            null, // Timeout
                                -> {
                                tracker.reportNoFill("no_fill")
                            }
                        }

                        // The caller may have been cancelled meanwhile, so resuming is skipped
                        // then.
                        if (continuation.isActive) {
                            continuation.resume(loadedAd)
                        }
                    } catch (error: Exception) {
                        // Any exception, including cancellation of bidJob or a failure thrown by
                        // the fetch, ends with null instead of propagating.
                        val log = AmazonLog.log
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.SEVERE,
                                "$logTag bid error: ${error.message ?: "Unknown error"}"
                            )
                        }
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }

                // Cancelling the caller cancels the whole bid job.
                continuation.invokeOnCancellation {
                    bidJob?.cancel()
                }
            }
        }
    }

    /**
     * Called with every completed fetch result, even one arriving after tMax.
     */
    protected open fun onResponse(response: BidResult?) = Unit

    /**
     * Fetches on Dispatchers.IO and only logs; the result is returned unchanged.
     */
    private suspend fun loadBidInternal(): BidResult? {
        return withContext(Dispatchers.IO) {
            amazonWrapper.fetchBid(config.adType, config.slotUuid)
        }.also { result ->
            when (result) {
                is BidResult.Success -> {
                    val log = AmazonLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "$logTag load bid finished: success")
                    }
                }

                is BidResult.Fail -> {
                    val error = result.adError.message

                    val log = AmazonLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "$logTag load bid finished: $error")
                    }
                }

                null -> Unit
            }
        }
    }
}
