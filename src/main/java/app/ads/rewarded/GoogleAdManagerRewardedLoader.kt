/*
 * Loads a Google Ad Manager rewarded ad for a bid and turns the SDK's asynchronous callback into a
 * suspending result. loadAd reads the galdaLor value and the ad unit id from the bid response pair
 * and logs them. It then suspends while RewardedAd.load runs with a RewardedLoadCallback, which
 * resumes the coroutine. The public sessionTracker and adConfigProvider fields let that callback
 * build the ad and its event logger.
 */
package app.ads.rewarded

import adunit.AdUnitKey
import ads.amazon.services.AmazonServices
import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dalvavel.logging.EasyDalvaVelLogger
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import app.analytics.Dependencies
import app.rewarded2.RewardedAdapter
import bidresponse.BidResponse
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import tk.SessionTracker
import java.util.logging.Level

internal class GoogleAdManagerRewardedLoader (amazonServices: AmazonServices):
    RewardedDalvaVelProviderBase<String,GoogleRewardedConfig>(amazonServices.registry,amazonServices.components.dependencies.calendar){
    val sessionTracker: SessionTracker = amazonServices.components.sessionTracker
    val adConfigProvider: Dependencies = amazonServices.components.dependencies


    override suspend fun loadAd(
        bidResponse: BidResponse?,
        params: BidParams,
        requestTime: Long
    ): BidRequestResult<RewardedAdapter>? {
        // params must be RewardedDalvaVelParams. Any other type throws ClassCastException here.
        params as RewardedDalvaVelParams
            // A null bid response has no ad unit to load, so a failure is returned before any SDK
            // call, with an empty ad unit id.
            if(bidResponse == null) {
                return createFailure(
                    "",
                    "Unable to serve ad due to missing adUnit."
                )
            }
        // The response's first element must be an AdUnitKey and its second a String; any other
        // type throws ClassCastException.
        val galdaLor:Double = (bidResponse.first as AdUnitKey).galdaLor
        val adUnitId:String = bidResponse.second as String

        val dalvaVelLogger = EasyDalvaVelLogger.LOGGER
        val level = Level.CONFIG
        // The message is concatenated only when the logger is enabled.
        if (dalvaVelLogger.enabled) {
            dalvaVelLogger.logger.log(
                level,
                AdsInteropUtils.concatAll(
                    "[GoogleAdManagerRewarded] process request with galdaLor ",
                    galdaLor.toString(),
                    " & adUnitId: ",
                    adUnitId
                )
            )
        }
        // Suspends until RewardedLoadCallback resumes with success or failure. If the caller is
        // cancelled first, the callback's isActive checks drop the late result.
        val result = suspendCancellableCoroutine<BidRequestResult<RewardedAdapter>> { cancellableContinuation:CancellableContinuation<BidRequestResult<RewardedAdapter>> ->
            RewardedAd.load(
                params.activity,
                adUnitId,
                AdManagerAdRequest.Builder().build(),
                RewardedLoadCallback(
                    cancellableContinuation,
                    this,
                    params,
                    galdaLor,
                    requestTime,
                    adUnitId
                )
            )
        }
        return result
    }

}
