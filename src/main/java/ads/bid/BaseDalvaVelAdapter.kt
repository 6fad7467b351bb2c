/*
 * Base for bid adapters that load one ad through a price-bucket provider. requestBid rejects a
 * disabled or uninitialized provider, finds the bucket for the price, reports the load start, then
 * runs the subclass's loadAd on the main dispatcher. Thrown errors become Fail results. A Success
 * is stamped with its destroy flag and attempt UUID, and is dropped if it is below the floor. Each
 * outcome after the guards goes to the tracker.
 */
package ads.bid

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import analytics.dalvavel.DalvaVelTracker

import app.ads.core.AdInstance
import app.modules.AdModuleDependencies
import adunit.AdUnitKey

import ads.dalvavel.AuctionCancelledException
import ads.dalvavel.logging.DalvaVelLogger
import ads.dalvavel.config.PoundConfig
import ads.pricing.PriceLookup

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

import java.util.UUID
import java.util.logging.Level

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

abstract class BaseDalvaVelAdapter<ParamsT : BidParams, AdT : AdInstance, AdUnitT : Any, ProviderT>(
    val adType: AdType,
    val provider: ProviderT,
    val calendar: AdModuleDependencies,
) : BidAdapter<ParamsT, AdT> where ProviderT : PriceLookup<AdUnitT> {

    final override val adNetwork: AdNetwork = provider.adNetwork

    override val isReady: Boolean = true

    final override val isEnabled
        get() = provider.isEnabled

    /**
     * The floor is the auction config's step value, read from the provider on each call.
     */
    final override fun getBidFloor(): Double {
        return provider.settings.auctionConfig.step
    }

    final override fun getPriority(): Int {
        return provider.settings.auctionConfig.priority
    }

    /**
     * Only the bucket's key is returned; null when no bucket matches the price.
     */
    final override fun getBid(price: Double): AdUnitKey? {
        return provider.findPriceBucket(price)?.first
    }

    @AnyThread
    final override suspend fun requestBid(
        price: Double,
        params: ParamsT,
        tracker: DalvaVelTracker,
        destroyOnSuccess: Boolean,
        key: AdUnitKey?,
        auctionConfig: PoundConfig.Mode,
    ): BidRequestResult<AdT> {
        val startTime = calendar.currentTimeMillis()

        // Both guard failures use an empty ad unit and, unlike later outcomes, are not reported to
        // the tracker.
        if (!provider.isEnabled) {
            log(Level.CONFIG, "$adNetwork. $adType adapter disabled")
            return createFailure("", "Provider disabled.")
        }

        if (!provider.isInitialized) {
            log(Level.CONFIG, "$adNetwork. Not initialized.")
            return createFailure("", "Provider not initialized.")
        }

        log(Level.FINE, "$adNetwork. Request bid for $adType, with price = $price")

        val bucket = provider.findPriceBucket(price)
        // With no bucket the ad-unit part is empty; the random UUID tells attempts apart.
        val uuid = NetworkAttemptKey(adNetwork, bucket?.second?.toString() ?: "", UUID.randomUUID())

        tracker.onDalvaVelLoadStart(this, uuid, key?.price, price, auctionConfig)

        val result = try {
            // loadAd is @MainThread, so it always runs on Dispatchers.Main whatever thread calls
            // requestBid.
            withContext(Dispatchers.Main) {
                loadAd(bucket, params, startTime)
            }
        } catch (e: Throwable) {
            log(Level.CONFIG, "$adNetwork. Error on bid for $adType request: $e")
            val errorResult = createErrorResult(bucket?.second?.toString() ?: "", e)
            tracker.onDalvaVelResult(errorResult, uuid)
            return errorResult
        }

        val bidResult = if (result is BidRequestResult.Success) {
            result.destroyed = destroyOnSuccess
            result.uuid = uuid.uuid
            // A non-null key is taken to mean the ad is already in show, which switches the floor
            // rule.
            checkDalvaVelPrice(result, params, price, key != null)
        } else {
            result
        }

        log(Level.CONFIG, "$adNetwork. Result for $adType: $bidResult")
        tracker.onDalvaVelResult(bidResult, uuid)
        return bidResult
    }

    suspend fun checkDalvaVelPrice(
        result: BidRequestResult.Success<AdT>,
        params: ParamsT,
        price: Double,
        alreadyInShow: Boolean,
    ): BidRequestResult<AdT> {
        // Example: floor 1.0, price 2.0, loaded 1.5. Without a key it passes; with a key it fails
        // as Bid Below Floor. Equal prices pass, since both tests are strict.
        val skipIssue = when {
            !alreadyInShow && result.price < params.floor ->
                "Bid Below Min Price"
            alreadyInShow && result.price < price ->
                "Bid Below Floor"
            else -> null
        }

        log(Level.FINE, "$adNetwork. Check loaded ad for $adType. Skip: ${skipIssue != null}. Issue: $skipIssue")

        // A rejected ad is reported lost and destroyed here, so the caller only gets a Fail
        // carrying the loaded price as its key.
        if (skipIssue != null) {
            result.reportLoss()
            result.destroy()
            return BidRequestResult.Fail(
                result.adNetwork,
                result.priority,
                result.adUnit,
                AdUnitKey(result.price),
                skipIssue
            )
        }
        return result
    }

    fun createFailure(adUnit: String, issue: String?): BidRequestResult.Fail {
        return BidRequestResult.Fail(
            adNetwork,
            getPriority(),
            adUnit,
            null,
            issue,
        )
    }

    fun createErrorResult(adUnit: String, e: Throwable): BidRequestResult.Fail {

        // Timeouts and cancelled auctions get their own issue text; all else is Internal error.
        val issue = when (e) {
            is TimeoutCancellationException -> "Tmax Issue"
            is AuctionCancelledException -> "Time Show"
            else -> "Internal error."
        }

        return createFailure(adUnit, issue)
    }

    fun createSuccess(
        adUnit: String,
        key: AdUnitKey?,
        price: Double,
        adObj: AdT,
    ): BidRequestResult.Success<AdT> {
        // The first price is the key's price if a key is given, else price; the second is always
        // price. Key 3.0 and price 2.5 give 3.0 and 2.5.
        return BidRequestResult.Success(
            adNetwork,
            getPriority(),
            adUnit,
            key?.price ?: price,
            price,
            adObj
        )
    }

    /** Loads the ad for the given price bucket; called on the main dispatcher. */
    @MainThread
    abstract suspend fun loadAd(
        bucket: Pair<AdUnitKey, AdUnitT>?,
        params: ParamsT,
        startTime: Long
    ): BidRequestResult<AdT>

    private fun log(logLevel: Level, message: String) {
        val dalvaVelLog = DalvaVelLogger
        if (dalvaVelLog.isEnabled) {
            dalvaVelLog.logger.log(logLevel, message)
        }
    }
}
