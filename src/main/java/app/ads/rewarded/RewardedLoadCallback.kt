/*
 * Receives the Google rewarded load result and resumes the loader's suspended coroutine with a
 * success or a failure. On load it builds an AdData2 and a GoogleRewardedAd and wraps them with
 * the loader's createSuccess. On failure it wraps the SDK error message with createFailure.
 */
package app.ads.rewarded

import ads.bid.BidRequestResult
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.model2.AdData2
import app.rewarded2.RewardedAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import rewarded2.RewardedAdEventLogger
import kotlin.coroutines.resume

internal class RewardedLoadCallback (
    val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>,
    val loader: GoogleAdManagerRewardedLoader,
    val loadContext: RewardedDalvaVelParams,
    val galdaLor :Double,
    val requestTime :Long,
    val adUnitId: String,
):RewardedAdLoadCallback(){
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // A cancelled caller gets nothing. isActive is checked again just before resuming, in case
        // cancellation happened while the result was being built.
        if(continuation.isActive){
            val message = adError.message
            val error = loader.createFailure(adUnitId, message)
            if(continuation.isActive){
                continuation.resume(error)
            }
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        if(continuation.isActive){
            // The loader's provider must be a GoogleRewardedConfig or the cast throws. The load
            // time comes from the loader's calendar and is stored beside the original request
            // time.
            val adData: AdData2 = AdData2(
                loader.adType,
                loadContext.impressionId,
                galdaLor,
                requestTime,
                loader.calendar.now(),
                (loader.provider as GoogleRewardedConfig).adNetwork,
                adUnitId,
                rewardedAd.responseInfo.responseId
            )
            // The event logger is created with isMediation = true and shares the same adData as
            // the ad.
            val rewarded = GoogleRewardedAd(
                adData,
                RewardedAdEventLogger(
                    adData,
                    isMediation = true,
                    loader.adConfigProvider
                ),

                rewardedAd,
                loader.sessionTracker
            )

            val result = loader.createSuccess(
                adUnitId,
                null,
                galdaLor,
                rewarded
            )
            if(continuation.isActive){
                continuation.resume(result)
            }
        }
    }

}
