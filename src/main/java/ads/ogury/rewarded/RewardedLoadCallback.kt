/*
 * Turns the Ogury SDK's load outcome into a bid result and resumes the loader's suspended request
 * with it. An error becomes a failure that carries the SDK's message. A successful load builds ad
 * data from the floor, impression id, start time and finish time, then wraps the ad in a
 * controller with an event logger. Both paths do nothing once the continuation is no longer
 * active.
 */
package ads.ogury.rewarded

import ads.bid.BidRequestResult
import app.ads.model.AdDataImpl
import app.rewarded2.RewardedAdapter
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryRewardedAd
import kotlinx.coroutines.CancellableContinuation
import rewarded2.RewardedAdEventLogger

internal class RewardedLoadCallback(
    private val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>,
    private val loader: OguryRewardedLoader,
    private val adUnit: RewardedDalvaVelParams,
    private val galdaLor: Double,
    private val startedAtMillis: Long,
    private val adUnitId: String
) : RewardedAdListenerAdapter() {

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        if (!continuation.isActive) {
            return
        }

        val result = loader.createFailure(adUnitId = adUnitId, message = error.message)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onAdLoaded(ad: OguryRewardedAd) {
        if (!continuation.isActive) {
            return
        }

        // The finish time is read from the loader's clock at the moment the SDK reports the load.
        val adData = AdDataImpl(loader.densityResource,
            adUnit.impressionId, galdaLor, startedAtMillis, loader.timeSource.now(),
            loader.provider.adNetwork, adUnitId
        )

        val rewardedEventLogger = RewardedAdEventLogger(adData, true, loader.rewardedConfig)

        val result = loader.createSuccess(
            adUnitId,
            null,
            galdaLor,
            OguryRewardedController(adData, rewardedEventLogger, loader.sessionTracker).apply {
                setAd(ad = ad)
                // Replacing the ad's listener means later show events go to the controller rather
                // than to this callback.
                ad.listener = RewardedEventForwarder(this)
            }
        )

        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
