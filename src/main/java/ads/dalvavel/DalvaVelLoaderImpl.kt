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
import com.lorrafen.ads.AdType
import ads.dalvavel.config.PoundConfig
import ads.dalvavel.config.DalvaVelConfig
import app.ads.model2.AdId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import logs.AdsLogs
import kotlinx.coroutines.flow.transformWhile
import dalvavel.DalvaVelLogger
import analytics.postbid.DalvaVelTracker
import java.util.logging.Level
import kotlin.math.roundToLong

/**
 * Builds one merged post-bid flow per auction from the enabled adapters. With reuse on,
 * per-network loaders and loaded results are kept in the cache across auctions.
 */
internal class DalvaVelLoaderImpl<AdT : AdInstance, ParamsT : BidParams>(
    val tag: String,
    val adType: AdType,
    val dalvaVelAdapters: Set<PostBidAdapter<ParamsT, AdT>>,
    val attemptTracker: DalvaVelTracker
) : AdAuctionFactory<AdT, ParamsT> {

    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Cache of post-bid loaders and their results, used when reuse is enabled.
     */
    val cache: DalvaVelLoaderCache<AdT, ParamsT> by lazy {
        DalvaVelLoaderCacheImpl(attemptTracker)
    }

    /**
     * Disabling does nothing here: cached loaders, results and tracker state stay until the next
     * enable.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            // clear all cached loaders on enable
            cache.clearAll()
            attemptTracker.clearAttempts()
        }
    }

    /**
     * Dropping the winning network's cached result means a later auction cannot hand out the same
     * result again.
     */
    override fun onWinner(adNetwork: AdNetwork) {
        cache.clearBid(adNetwork)
    }

    override fun createAuction(
        config: DalvaVelConfig, impressionId: AdId, auction: DalvaVelAuction<*>, price: AdUnitKey?, stepEnabled: Boolean, params: ParamsT,
         timeoutMillis: Long, reuseEnabled: Boolean
    ): Flow<PostBidResult<AdT>> {
        // With no enabled adapter the flow completes at once, and the price is not recorded by
        // onPriceChanged.
        if (dalvaVelAdapters.none { it.isEnabled }) {
            val logger = AdsLogs.dalvaVel
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, "$tag $adType loader($impressionId) adapters disabled")
            }
            return emptyFlow()
        }

        val bidders = dalvaVelAdapters

        // A price above the last one clears every cached loader and result before any adapter
        // looks them up.
        if (reuseEnabled) {
            cache.onPriceChanged(price, ::clearCache)
        }

        val logger = AdsLogs.dalvaVel
        if (logger.enabled) {
            logger.logger.log(
                Level.CONFIG,
                "$tag create dalvaVel flow. price=$price, stepEnabled=$stepEnabled, reuseEnabled=$reuseEnabled"
            )
        }

        // Disabled adapters are skipped. An enabled one reuses its cached flow when reuse is on,
        // otherwise it gets a fresh flow.
        val adapterFlowList = bidders.filter { adapter ->
            adapter.isEnabled
        }.map { adapter ->
            adapter.cachedFlow(reuseEnabled)
                ?: adapter.createDalvaVelFlow(config, price, auction, params, stepEnabled, timeoutMillis, reuseEnabled)
        }

        // Merge the adapters' flows and run them on the default dispatcher.
        return adapterFlowList.merge().flowOn(defaultDispatcher)
    }

    private fun PostBidAdapter<ParamsT, AdT>.cachedFlow(reuseEnabled: Boolean): Flow<PostBidResult<AdT>>? {
        return if (reuseEnabled) {
            cache.getCachedFlow(this)
        } else {
            null
        }
    }

    private fun PostBidAdapter<ParamsT, AdT>.createDalvaVelFlow(
        config: DalvaVelConfig,
        price: AdUnitKey?,
        auction: DalvaVelAuction<*>,
        params: ParamsT,
        stepEnabled: Boolean,
        timeoutMillis: Long,
        reuseEnabled: Boolean
    ): Flow<PostBidResult<AdT>> {
        val adapter = this
        // No price, or a price of zero or below, falls back to config.minPrice. Without steps
        // the price itself is the floor.
        val floor = if (price != null && !(price.price <= 0.0)) {
            if (stepEnabled) {
                // A single step applies whatever its key. Otherwise the last entry whose key is at
                // or below the price wins, which relies on the map iterating keys in ascending
                // order.
                val priceStep = if (config.galdaLorPercent.size == 1) {
                    config.galdaLorPercent.entries.first()
                } else {
                    config.galdaLorPercent.entries.findLast {
                        price.price >= it.key
                    }
                }

                // The step value is a percent markup: value 10 on price 2.0 gives (10/100 + 1) *
                // 2.0 = 2.2. With no matching step, or a value of zero or less, the adapter's
                // bidFloor is added to the price instead.
                if (priceStep != null && priceStep.value > 0.0) {
                    ((priceStep.value / 100 + 1) * price.price).also {
                        val stepLogger = AdsLogs.dalvaVel
                        if (stepLogger.isEnabled) {
                            stepLogger.logger.log(Level.FINE, "$tag priceStep percent: $priceStep: ${price.price} -> $it")
                        }
                    }
                } else {
                    adapter.getBidFloor() + price.price
                }
            } else {
                price.price
            }
        } else {
            // no usable price: use the configured floor
            config.minPrice.price
        }

        val pound = config.poundConfig
        // Only the networks listed in pound.networks pound.
        val pounds = if (pound.networks.contains(adapter.adNetwork)) {
            // The first pound price before the adapter resolved it.
            var firstPound: AdUnitKey? = null
            // Seeded with the floor, each level builds on the previous resolved price, and drop(1)
            // removes the seed. Percent mode rounds to cents: base 1.234 with level 10 gives
            // 1.3574, kept as 1.36. Once getBid returns null, every later level stays null.
            // With no steps the list ends empty.
            pound.steps
                .runningFold<Double, AdUnitKey?>(AdUnitKey(floor)) { baseLevel, level ->
                    if (baseLevel != null) {
                        // Generate the next level from the previous resolved one.
                        val poundPrice = when (pound.mode) {
                            PoundConfig.Mode.Percent -> ((level / 100 + 1) * baseLevel.price * 100).roundToLong() / 100.0
                            else -> baseLevel.price + level
                        }
                        if (firstPound == null) {
                            firstPound = AdUnitKey(poundPrice)
                        }
                        val resolved = adapter.getBid(poundPrice)
                        val poundLogger = AdsLogs.dalvaVel
                        if (poundLogger.isEnabled) {
                            val percent = if (pound.mode == PoundConfig.Mode.Percent) "%" else ""
                            poundLogger.logger.log(
                                Level.FINE,
                                "$tag [DalvaVelPound] ${adapter.adNetwork} resolve price $baseLevel + $level$percent = $poundPrice -> $resolved"
                            )
                        }
                        resolved
                    } else {
                        null
                    }
                }
                .drop(1)
                .filterNotNull()
                .ifEmpty {
                    // Fallback to the first pound price if the adapter resolved none.
                    firstPound?.let { listOf(AdUnitKey(it.price)) } ?: emptyList()
                }
        } else {
            // Without pounding the adapter loads once, at the floor.
            listOf(AdUnitKey(floor))
        }

        // Create a flow that emits the pounds for the adapter.
        val poundFlow = pounds
            .withIndex()
            .asFlow()
            .onStart {
                val startLogger = AdsLogs.dalvaVel
                if (startLogger.isEnabled) {
                    startLogger.logger.log(Level.FINE, "$tag [DalvaVelPound] ${adapter.adNetwork} floor $floor, pounds: $pounds")
                }
            }

        // Errors are logged and swallowed, so one failing adapter ends only its own stream and
        // does not fail the merged flow. With pound.stopOnFill the pounds stop after the first fill.
        val skipFilter = DalvaVelSkipFilter<AdT>(pound)
        val loadingFlow = DalvaVelAdapterFlow(
            poundFlow, auction, adapter, this@DalvaVelLoaderImpl, pound, params, reuseEnabled, price, pounds
        ).transformWhile { skipFilter(this, it) }.catch { error ->
            val errorLogger = AdsLogs.dalvaVel
            if (errorLogger.isEnabled) {
                errorLogger.logger.log(Level.WARNING, "[DalvaVelPound] ${pound.mode} flow failed: $error")
            }
        }

        // return cached flow if needed.
        val cachedFlow =
            if (reuseEnabled) {
                // With reuse on, the flow is wrapped in a shared loader registered in the cache,
                // so later auctions can join it or take its loaded result.
                cache.createLoaderFlow(
                    adapter,
                    timeoutMillis,
                    loadingFlow,
                    price,
                    config.poundConfig.mode
                )
            } else {
                loadingFlow
            }

        return cachedFlow
    }

    private fun clearCache() {
        cache.clearAll()
    }
}
