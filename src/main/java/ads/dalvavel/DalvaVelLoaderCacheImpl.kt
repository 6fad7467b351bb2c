/*
 * Caches, per ad network, a post-bid loader flow and a successful result so that later auctions
 * can reuse them. createLoaderFlow wraps a loading flow in a shared flow and registers it.
 * getCachedFlow then returns the cached result, the live loader, or the result followed by the
 * loader. The three maps are keyed by network and are emptied by clearBid, clearAll and
 * onPriceChanged.
 */
package ads.dalvavel

import adapter.PostBidAdapter
import adapter.PostBidParams
import adapter.PostBidResult
import app.ads.core.AdInstance
import ads.bid.BidAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import adunit.AdUnitKey
import com.lorrafen.ads.AdNetwork
import ads.dalvavel.config.PoundConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import logs.AdsLogs
import dalvavel.DalvaVelLogger
import app.coroutines.CoroutineScopes
import analytics.postbid.DalvaVelTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DalvaVelLoaderCacheImpl<AdT : AdInstance, ParamsT : BidParams>(
    val attemptTracker: DalvaVelTracker
) : DalvaVelLoaderCache<AdT, ParamsT> {

    /**
     * Price seen by the previous onPriceChanged call; a null price is stored too, so the next
     * non-null price always clears.
     */
    var lastPrice: AdUnitKey? = null
    val defaultScope: CoroutineScope = CoroutineScopes.defaultScope

    /**
     * Entries here are read by getCachedFlow, and a result takes priority over a loader for the
     * same network.
     */
    val cachedResults: ConcurrentHashMap<AdNetwork, CachedDalvaVelResult<AdT>> = ConcurrentHashMap()

    val cachedLoaders: ConcurrentHashMap<AdNetwork, CachedLoaderFlow<AdT>> = ConcurrentHashMap()

    /**
     * A loader is treated as still running only while its job here is active.
     */
    val activeJobs: ConcurrentHashMap<AdNetwork, Job> = ConcurrentHashMap()

    override fun clearAll() {
        val logger = AdsLogs.dalvaVel
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "[Reuse] clear all cached bids")
        }
        activeJobs.values.forEach { job: Job -> job.cancel() }
        activeJobs.clear()
        // Destroy runs on the default scope, so it can finish after the maps are cleared. Unlike this,
        // clearBid drops a result without destroying it.
        cachedResults.values.forEach { cachedDalvaVel ->
            CoroutineScopes.defaultScope.launch {
                cachedDalvaVel.dalvaVelResult.destroy()
            }
        }
        cachedResults.clear()
        cachedLoaders.clear()
    }

    override fun clearBid(adNetwork: AdNetwork) {
        val logger = AdsLogs.dalvaVel
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "[Reuse] clear $adNetwork bid")
        }
        // Each of the three maps is cleared for the network, and a missing entry is a no-op.
        activeJobs.remove(adNetwork)?.cancel()
        cachedLoaders.remove(adNetwork)
        cachedResults.remove(adNetwork)
    }

    override fun getCachedFlow(adapter: PostBidAdapter<ParamsT, AdT>): Flow<PostBidResult<AdT>>? {
        val cached = cachedResults[adapter.adNetwork]
        val loader = cachedLoaders[adapter.adNetwork]
        val logger = AdsLogs.dalvaVel
        return when {
            cached != null -> {
                // sequence is bumped on every reuse, before the tracker and the logs see it.
                cached.dalvaVelResult.apply {
                    sequence++
                }.let { result ->
                    attemptTracker.onDalvaVelResultReused(
                        adapter,
                        result,
                        cached.mediatorPriceCpm,
                        cached.dalvaVelFloorCpm,
                        cached.poundMode
                    )
                    // The loader is joined only while its job is active; a finished or missing job
                    // leaves just the cached result as a one-item flow.
                    if (loader != null && activeJobs[adapter.adNetwork]?.isActive == true) {
                        loader.reuseCount++
                        if (logger.enabled) {
                            logger.logger.log(
                                Level.FINE,
                                "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${loader.reuseCount}) with result (reused: ${result.sequence})"
                            )
                        }
                        // emit the cached result before the loader's results.
                        loader.flow.onStart {
                            emit(cached.dalvaVelResult)
                        }
                    } else {
                        if (logger.enabled) {
                            logger.logger.log(
                                Level.FINE,
                                "[Reuse] ${adapter.adNetwork} reuse cached result (COMPLETED, reused: ${result.sequence})"
                            )
                        }
                        flowOf(result)
                    }
                }
            }
            // With no result yet, callers share the same loader flow and receive only results
            // emitted after they subscribe.
            loader != null -> {
                loader.reuseCount++
                if (logger.enabled) {
                    logger.logger.log(
                        Level.FINE,
                        "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${loader.reuseCount})"
                    )
                }
                loader.flow
            }
            else -> null
        }
    }

    override fun onPriceChanged(price: AdUnitKey?, callback: () -> Unit) {
        val oldPrice = lastPrice
        // Clears only when the price rises: a last price of 1.0 then 1.5 clears and calls back,
        // 1.5 then 1.2 does not, and a null price never clears.
        if (price != null && (oldPrice == null || price.price.compareTo(oldPrice.price) > 0)) {
            clearAll()
            callback.invoke()
        }
        // Stored even when nothing was cleared, so a later rise is measured from the latest price,
        // not the highest.
        lastPrice = price
    }

    @OptIn(FlowPreview::class)
    override fun createLoaderFlow(
        adapter: PostBidAdapter<*, *>,
        timeoutMillis: Long,
        flow: Flow<PostBidResult<AdT>>,
        price: AdUnitKey?,
        poundMode: PoundConfig.Mode
    ): Flow<PostBidResult<AdT>> {
        // Results of the single loader, shared with every collector of the cached flow.
        val sharedResults = MutableSharedFlow<PostBidResult<AdT>?>()
        // onCompletion runs after a normal end, a timeout or an error, and its null is the end
        // marker that stops every collector.
        val loaderFlow = flow
            .onEach { result ->
                ReuseLoadFlowCollector(this, adapter, price, poundMode, sharedResults).collect(result)
            }
            .timeout(timeoutMillis.toDuration(DurationUnit.MILLISECONDS))
            .onCompletion {
                sharedResults.emit(null)
            }
        // The shared flow has no replay, so the loader is started from onSubscription, after the
        // subscriber is registered, and that subscriber loses no early result.
        val cachedFlow = sharedResults
            .onSubscription {
                CachedLoaderStarter(this@DalvaVelLoaderCacheImpl, adapter, loaderFlow).start()
            }
            .transformWhile { result ->
                if (result != null) {
                    emit(result)
                }
                // Returning false on the null marker ends this collector without emitting the
                // marker.
                result != null
            }
            .onCompletion {
                // Runs once per collector as it ends, including when it is cancelled.
                CacheCleanupHandler(this@DalvaVelLoaderCacheImpl, adapter).cleanup()
            }
        // Replaces any loader already registered for the network.
        cachedLoaders[adapter.adNetwork] = CachedLoaderFlow(cachedFlow)
        return cachedFlow
    }

    /**
     * reuseCount is declared in the body, so it is left out of equals, hashCode and copy; it is
     * only incremented and logged.
     */
    data class CachedLoaderFlow<AdT : AdInstance>(val flow: Flow<BidRequestResult<AdT>>) {
        var reuseCount: Int = 0
    }

    /**
     * mediatorPriceCpm is null when the auction had no price. dalvaVelFloorCpm is the floor the
     * result loaded at.
     */
    data class CachedDalvaVelResult<AdT : AdInstance>(
        val dalvaVelResult: BidRequestResult.Success<AdT>,
        val mediatorPriceCpm: Double?,
        val dalvaVelFloorCpm: Double,
        val poundMode: PoundConfig.Mode
    )
}
