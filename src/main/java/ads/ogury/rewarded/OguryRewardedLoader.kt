/*
 * Loads one Ogury rewarded ad for a post-bid request and suspends the calling coroutine until the
 * SDK reports a result. load reads the price floor and ad unit id from the key and logs them when
 * logging is on. It then creates the SDK ad with the activity from the params and starts loading.
 * RewardedLoadCallback resumes the coroutine with a success or a failure. The loader's public
 * properties give that callback the ad type, clock, session tracker and dependencies it needs to
 * build the ad data and controller.
 */
package ads.ogury.rewarded

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.DalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import app.analytics.Dependencies
import app.dorlatro.BidComponentsDelegate
import app.rewarded2.RewardedAdapter
import com.ogury.ad.OguryRewardedAd
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import price.Price

internal class OguryRewardedLoader(componentsDelegate: BidComponentsDelegate) : RewardedDalvaVelProviderBase<String, OguryRewardedProvider>(
    provider = componentsDelegate.config,
    calendar = componentsDelegate.dependencies.dependencies.eventMapper
) {
    /** The ad type of the loaded ads. */
    val densityResource get() = adType

    /** The clock the loaded ads' times come from. */
    val timeSource get() = calendar

    val sessionTracker = componentsDelegate.dependencies.sessionTracker

    val rewardedConfig: Dependencies = componentsDelegate.dependencies.dependencies

    /**
     * A null key returns a failure at once without calling the SDK; otherwise the result is
     * whatever RewardedLoadCallback resumes with.
     */
    override suspend fun load(
        key: Pair<Price, String>?,
        provider: BidParams,
        startedAtMillis: Long
    ): BidRequestResult<RewardedAdapter> {
        // Any BidParams that is not RewardedDalvaVelParams throws ClassCastException here; the
        // activity and impression id come from these params.
        val adUnit = provider as RewardedDalvaVelParams

        return if (key == null) {
            createFailure(adUnitId = "", message = "Unable to serve ad due to missing adUnit.")
        } else {
            // For a key of (2.5, "unit-a"), the floor is 2.5 and the ad unit id is "unit-a".
            val galdaLor = key.first.value
            val adUnitId = key.second

            if (DalvaVelLogger.isEnabled) {
                DalvaVelLogger.logger.log(
                    Level.CONFIG,
                    "[OguryRewarded] ${"process request"} with galdaLor $galdaLor & adUnit: $adUnitId"
                )
            }

            suspendCancellableCoroutine { continuation ->
                val callback = RewardedLoadCallback(
                    continuation, this, adUnit,
                    galdaLor, startedAtMillis, adUnitId
                )
                // The listener is attached before load() so that the SDK's load or error callback
                // reaches the object that resumes this coroutine.
                val ad = OguryRewardedAd(adUnit.activity, adUnitId).also {
                    it.listener = callback
                }
                ad.load()
            }
        }
    }
}

/** A price's value, under the name the loader reads. */
internal val Price.value: Double get() = price

/** A failure of [adUnitId], under the names the load callback passes. */
internal fun OguryRewardedLoader.createFailure(adUnitId: String, message: String?) =
    createFailure(adUnit = adUnitId, issue = message)
