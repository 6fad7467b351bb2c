/*
 * Receives the Inneractive SDK's answer to one spot request and resumes the loader's suspended
 * coroutine with one result. On success it builds the ad data, tracker, interstitial and event
 * listener around the spot's fullscreen controller. On failure it reports the SDK error code as
 * the issue.
 */
package ads.inneractive3

import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import ads.bid.BidRequestResult
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class InneractiveSpotRequestListener(
    private val loader: InneractiveInterstitialLoader,
    private val adUnit: InterstitialDalvaVelParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val spotId: String,
    private val requestPending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    private val spot: InneractiveAdSpot,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        // The spot is destroyed here only while it is still pending, that is, while no
        // interstitial holds its controller.
        if (requestPending.get()) {
            spot.destroy()
        }

        val errorMessage = errorCode.toString()
        val result: BidRequestResult<InterstitialAd2> = loader.createFailure(
            adUnit = spotId,
            issue = errorMessage,
        )

        // The isActive guard skips resuming when the coroutine was already cancelled or completed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // For example, a bid of 1.25 requested at time T gives revenue 1.25 and timestamp T, while
        // ttl takes the current time from the loader's calendar.
        val adData = AdData2(
            adType = loader.adType,
            id = adUnit.impressionId,
            revenue = galdaLor,
            timestamp = requestTime,
            ttl = loader.calendar.now(),
            network = loader.provider.adNetwork,
            adUnit = spotId,
        )

        val tracker = InterstitialEventTracker(
            adData = adData,
            revenueEnabled = true,
            di = loader.settings
        )

        val interstitial: InneractiveInterstitial =
            InneractiveInterstitial(adData, tracker)

        // If the spot selected a controller of another type, the cast yields null and the
        // interstitial's canShow returns false.
        val controller =
            adSpot.selectedUnitController as? InneractiveFullscreenUnitController
        interstitial.controller = controller

        val listener = InneractiveEventsListener(interstitial, adData)
        controller?.setEventsListener(listener)
        val result = loader.createSuccess(
            adUnit = spotId,
            key = null,
            price = galdaLor,
            adObj = interstitial
        )
        // Clearing the flag before resuming hands the spot over to the interstitial, so the
        // cancellation callback no longer destroys it.
        requestPending.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
