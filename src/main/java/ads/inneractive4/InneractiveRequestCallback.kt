/*
 * Resolves one suspended Inneractive rewarded request from the SDK's request callbacks. On failure
 * it destroys the spot if the shared active flag is still set, then resumes with the loader's
 * failure result. On success it builds AdData2 and an InneractiveRewardedAd from the loader's
 * components, clears the active flag and resumes with a success result. Both paths skip the resume
 * once the continuation is no longer active, for example after cancellation.
 */
package ads.inneractive4

import ads.bid.BidRequestResult
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.model2.AdData2
import app.rewarded2.RewardedAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import rewarded2.RewardedAdEventLogger

internal class InneractiveRequestCallback(
        private val loader: InneractiveRewardedLoader,
        private val adUnit: RewardedDalvaVelParams,
        private val galdaLor: Double,
        private val timeoutMillis: Long,
        private val placement: String,
        private val spot: InneractiveAdSpot,
        private val active: AtomicBoolean,
        private val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>
): InneractiveAdSpot.RequestListener {
    override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        if (active.get()) {
            spot.destroy()
        }
        // The failure result is built even when the continuation is already gone; only the resume
        // is guarded.
        val failure = loader.createFailure(placement, errorCode.toString())
        if (continuation.isActive) {
            continuation.resume(failure)
        }
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val ad = with(loader) {
            val adData = AdData2(
                    adType = adType,
                    impressionId = adUnit.impressionId,
                    galdaLor = galdaLor,
                    timeoutMillis = timeoutMillis,
                    requestSentTimestamp = calendar.now(),
                    adNetwork = provider.adNetwork,
                    adUnitPlacement = placement
            )

            InneractiveRewardedAd(
                    adData,
                    RewardedAdEventLogger(adData, true, eventLogger),
                    sessionTracker,
                    spot
            )
        }

        val result = loader.createSuccess(placement, null, galdaLor, ad)

        // Clearing the flag hands the spot over to the ad, so SpotDestroyOnCancel and any later
        // failure callback leave it alone.
        active.set(false)

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
