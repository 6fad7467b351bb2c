/*
 * Loads one MAX rewarded ad per request by turning the MAX callback API into a suspending call.
 * processRequest creates a MaxRewardedAd for the chosen ad unit id and applies the bid floor and
 * extra parameters. It then attaches ApplovinRewardedLoadListener to resume with a result and
 * RewardedLoadCancelHandler to clean up on cancellation, and starts loading. The three objects
 * share one AtomicBoolean, which stays true until a loaded ad has been wrapped.
 */
package maxrewarded

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.maxmapping.MaxBidFloor
import ads.dalvavel.logging.DalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import app.component2.DalvaVelComponent
import app.rewarded2.RewardedAdapter
import com.applovin.mediation.ads.MaxRewardedAd
import adunit.AdUnitKey
import tk.SessionTracker
import tracking.AdEventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

class ApplovinRewardedLoader(component: DalvaVelComponent) :
    RewardedDalvaVelProviderBase<String, ApplovinRewardedWrapper>(
        component.service,
        component.component.eventTracker.config
    ) {

    /**
     * Exposed for ApplovinRewardedLoadListener, which passes these into the event logger and the
     * loaded ad.
     */
    val eventTracker: AdEventTracker = component.component.eventTracker
    val sessionTracker: SessionTracker = component.component.sessionTracker

    override suspend fun processRequest(
        response: Pair<AdUnitKey, String>?,
        params: BidParams,
        startTimeMillis: Long,
    ): BidRequestResult<RewardedAdapter> {
        // Any BidParams other than RewardedDalvaVelParams throws ClassCastException here.
        val adUnit = params as RewardedDalvaVelParams

        val galdaLor = response?.first
        // With no response, galdaLor is null and the ad unit id is an empty string.
        val adUnitId = response?.second.orEmpty()

        // The log line is built only when the logger is enabled.
        val logger = DalvaVelLogger.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.CONFIG, "[ApplovinRewarded] process request with galdaLor $galdaLor")
        }

        return suspendCancellableCoroutine { continuation ->
            val isLoading = AtomicBoolean(true)
            // Uses the application context rather than the activity; the !! throws if getInstance
            // returns null.
            val rewardedAd = MaxRewardedAd.getInstance(adUnitId, adUnit.activity.applicationContext)!!
            // With no response, galdaLor is null and a null price is passed as the floor.
            MaxBidFloor.setBidFloor(rewardedAd, galdaLor?.price)
            for ((key, value) in adapter.config.extraParameters) {
                rewardedAd.setExtraParameter(key, value)
            }

            // The listener and cancel handler are attached before loadAd, so neither a load
            // callback nor a cancellation is missed.
            rewardedAd.setListener(
                ApplovinRewardedLoadListener(
                    loader = this,
                    adUnit = adUnit,
                    startTime = startTimeMillis,
                    adUnitId = adUnitId,
                    galdaLor = galdaLor,
                    rewardedAd = rewardedAd,
                    isLoading = isLoading,
                    continuation = continuation
                )
            )

            continuation.invokeOnCancellation(
                RewardedLoadCancelHandler(
                    loader = this,
                    isLoading = isLoading,
                    rewardedAd = rewardedAd
                )
            )

            // Loading starts last; the coroutine stays suspended until the listener resumes it or
            // it is cancelled.
            rewardedAd.loadAd()
        }
    }
}
