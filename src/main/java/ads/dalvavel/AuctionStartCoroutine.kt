/*
 * Runs one auction in a coroutine launched in the given scope and stores its job in auction.job.
 * Each adapter result goes to auction.onResult and is then checked against the priority condition,
 * which can end collection early by throwing AuctionInterruptedException. Every exception,
 * including the timeout and that interrupt, is recorded in auction.error and logged by kind rather
 * than rethrown. When collection ends, interrupt(false) is called unless the auction is already
 * flagged as interrupted.
 */
package ads.dalvavel

import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import app.ads.core.AdInstance
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch

internal class AuctionStartCoroutine<AdT : AdInstance>(
    private val scope: CoroutineScope,
    private val auction: Auction<AdT>
) {
    @OptIn(FlowPreview::class)
    fun invoke() {
        auction.job = scope.launch {
            val fromAdapters = auction.adaptersFlow
                .onEach { bidResult ->
                    auction.onResult(bidResult)

                    val priorityCondition = auction.priorityCondition

                    val winnerPriority = auction.winner?.priority
                    if (winnerPriority != null) {
                        // Copies the current winner's priority into pendingCount after every
                        // result, before the top-priority check below.
                        priorityCondition.pendingCount.set(winnerPriority)
                    }

                    val maxBidPriority = priorityCondition.commonPriority
                    if (maxBidPriority != null
                        && bidResult.priority == maxBidPriority
                    ) {
                        // Counts down the bids still expected at the top priority. For example,
                        // with commonPriority 3 and completedCount 2, the second priority-3 result
                        // brings the count to 0, and collection stops if the winner also has
                        // priority 3.
                        val bidsLeft =
                            priorityCondition.completedCount.decrementAndGet()

                        EasyDalvaVelLogger.log(Level.FINE) {
                            "[DalvaVelPriority] ${priorityCondition.type} " +
                                    "max priority bids dec. Left: $bidsLeft"
                        }

                        if (bidsLeft <= 0 && winnerPriority == maxBidPriority) {
                            throw AuctionInterruptedException("Auction is interrupted. Priority")
                        }
                    }
                }
                .filter { true }

            // Fails the flow with TimeoutCancellationException when no result arrives within
            // timeoutMillis of the start or of the previous result.
            val fromAdaptersWithTimeout = fromAdapters.timeout(
                auction.timeoutMillis.toDuration(DurationUnit.MILLISECONDS)
            )

            // flowOn moves everything above it onto the auction's main dispatcher, including
            // onResult, the timeout, and the catch and completion handlers.
            fromAdaptersWithTimeout
                .catch { t ->
                    auction.error = t
                    val tag = auction.tag
                    when (t) {
                        is TimeoutCancellationException -> {
                            EasyDalvaVelLogger.log(Level.CONFIG) {
                                "$tag DalvaVel timeout"
                            }
                        }
                        is AuctionInterruptedException -> {
                            EasyDalvaVelLogger.log(Level.CONFIG) {
                                "$tag is interrupted: max priority bid received"
                            }
                        }
                        else -> {
                            EasyDalvaVelLogger.log(Level.SEVERE, t) {
                                "$tag Error"
                            }
                        }
                    }
                }
                .onCompletion {
                    // Runs after a normal end, a caught error or a cancellation. The flag check
                    // skips interrupt when the auction is already marked interrupted.
                    if (!auction.isInterrupted.get()) {
                        val resolve = auction.interrupt(false)
                        EasyDalvaVelLogger.log(Level.CONFIG) {
                            "${auction.tag} complete: $resolve"
                        }
                    }
                }
                .flowOn(auction.mainDispatcher)
                .collect()
        }
    }
}
