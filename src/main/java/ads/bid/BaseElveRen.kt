/*
 * Runs one bid auction at a time over a set of adapters and keeps a lazily built loader informed
 * of winners and reuse settings. loadBid builds an Auction from the current config and stores it
 * as the current attempt, so consumeAttempt can interrupt it early. updateConfig swaps the config
 * live and raises a one-shot flag when reuse is switched off, which safeClear later consumes.
 */
package ads.bid

import ads.dalvavel.AdAuctionFactory
import ads.dalvavel.Auction
import ads.dalvavel.AuctionResult2
import ads.dalvavel.DalvaVelAuction
import ads.dalvavel.DalvaVelLoaderImpl
import ads.dalvavel.config.DalvaVelConfig
import analytics.dalvavel.DalvaVelTracker
import dalvavel.DalvaVelLogger as DalvaVelLog
import app.ads.core.AdInstance
import app.ads.model2.AdId
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import elveren.ElveRenProperties
import com.lorrafen.ads.AdType

internal abstract class BaseElveRen<AdT: AdInstance, ParamsT: BidParams, AdapterT: BidAdapter<ParamsT, AdT>>(
    val context: AdType,
    protected val bidSettings: DalvaVelTracker,
    val adapters: AdapterProvider<AdapterT>,
    initialConfig: DalvaVelConfig,
    elveRenProperties: ElveRenProperties,
) {

    private val tag: String = "[${elveRenProperties.name}]"
    /**
     * Set only when an update turns reuse off; safeClear reads and resets it in one atomic step,
     * so each switch-off is acted on once.
     */
    private val reuseDisabled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Built on the first getCache call, with the adapter set as it stands at that moment.
     */
    private val cache: Lazy<AdAuctionFactory<AdT, ParamsT>> = lazy {
        DalvaVelLoaderImpl(
            tag, context, adapters.adapters, bidSettings
        )
    }
    // The actual config which is used during an auction, updates live
    var config = initialConfig
        private set

    /**
     * Set only by loadBid while its auction runs; cleared by its finally block or by
     * consumeAttempt.
     */
    private var currentAttempt: Auction<AdT>? = null
    /**
     * False when no auction is running, or when the running one has no winner yet.
     */
    fun hasPendingBid(): Boolean = currentAttempt?.winner != null

    fun getCache(): AdAuctionFactory<AdT, ParamsT> = cache.value

    /**
     * Returns null when no auction is running, but the cache's enabled state is still set to
     * enableRealTimeReuse.
     */
    fun consumeAttempt(enableRealTimeReuse: Boolean, isPreferredAd: Boolean): AuctionResult2<AdT>? {
        val result: AuctionResult2<AdT>? = currentAttempt?.interrupt(isPreferredAd)
        currentAttempt = null
        getCache().setEnabled(enableRealTimeReuse)
        if (result is AuctionResult2.Success) {
            getCache().onWinner(result.adNetwork)
        }
        return result
    }

    fun updateConfig(newConfig: DalvaVelConfig) {
        if (DalvaVelLog.isEnabled) {
            DalvaVelLog.logger.log(
                Level.FINE,
                "$tag [Reuse] New config. " +
                        "Old: ${config.isReuseEnabled}, new: ${newConfig.isReuseEnabled}"
            )
        }
        // Only an enabled-to-disabled change raises the flag; enabling reuse again does not lower
        // it, only safeClear does.
        if (config.isReuseEnabled && !newConfig.isReuseEnabled) {
            reuseDisabled.set(true)
        }
        config = newConfig
    }

    fun safeClear() {
        val isDisabled: Boolean = reuseDisabled.compareAndSet(true, false)
        if (isDisabled) {
            if (DalvaVelLog.isEnabled) {
                DalvaVelLog.logger.log(
                    Level.CONFIG,
                    "$tag [Reuse] reuse has been disabled. Clear all cached bids"
                )
            }
            getCache().setEnabled(true)
        } else {
            if (DalvaVelLog.isEnabled) {
                DalvaVelLog.logger.log(
                    Level.FINE,
                    "$tag [Reuse] No need to clear obsolete cache"
                )
            }
        }
    }

    /**
     * False for an empty adapter set, since any finds no element.
     */
    fun hasEnabledAdapter() = config.isEnabled && adapters.adapters
        .any { it.isEnabled }

    suspend fun loadBid(
        impressionId: AdId,
        auction: DalvaVelAuction<*>,
        auctionFlow: Flow<BidRequestResult<AdT>>
    ): AuctionResult2<AdT> {
        return try {
            // Timeout and reuse are read from config here, so later updateConfig calls do not
            // change a running auction.
            val runner: Auction<AdT> = Auction(
                tag = tag,
                adType = context,
                adaptersFlow = auctionFlow,
                impressionId = impressionId,
                priorityCondition = auction,
                timeoutMillis = config.auctionTimeoutMillis,
                reuseAds = config.isReuseEnabled,
                attemptTracker = bidSettings,
            )
            currentAttempt = runner
            val result: AuctionResult2<AdT> = runner.start()
            when (result) {
                is AuctionResult2.Success -> {
                    val network = result.adNetwork
                    getCache().onWinner(network)
                }
                else -> { // no-op
                }
            }
            result
        } finally {
            currentAttempt = null
        }
    }
}
