/*
 * Runs one Amazon interstitial bid. run asks the wrapper for a bid. On success it creates a
 * DTBAdInterstitial wired to the shared ListenerProxy, installs a LoadBidListener in the proxy and
 * fetches the ad; on failure it resumes the continuation with a failure. LoadBidListener resumes
 * the same continuation when the ad loads or fails. On load it also builds the AmazonInterstitial,
 * swaps the proxy to a ForwardingAdListener and clears the loading flag. Every resume checks
 * isActive, so a call that was cancelled or already resumed is left alone.
 */
package app.ads.amazon2

import ads.bid.BidRequestResult
import cytatec.AmazonAdType
import cytatec.BidResult
import app.ads.model2.AdData2
import app.interstitial.InterstitialAd2
import android.os.Bundle
import app.interstitial2.InterstitialEventTracker
import app.interstitial3.InterstitialDalvaVelParams
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.SDKUtilities
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import android.view.View

internal class LoadBidCoroutine(
    private val adapter: AmazonDalvaVelAdapter,
    private val spotId: String,
    private val adUnit: InterstitialDalvaVelParams,
    private val listenerProxy: ListenerProxy,
    private val requestTime: Long,
    private val galdaLor: Double,
    private val loadingFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
) {

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun run() {
        val dtbAdNetworkInfo = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)

        when (val bidResult: BidResult =
            adapter.bidder.requestBid(AmazonAdType.INTERSTITIAL_STATIC, spotId, dtbAdNetworkInfo)) {
            is BidResult.Success -> {
                val dtbAdResponse = bidResult.adResponse
                val bidInfo = SDKUtilities.getBidInfo(dtbAdResponse)

                val pricePointEncoded = SDKUtilities.getPricePoint(dtbAdResponse)
                // A missing "amznp" key yields the text "null" rather than a null, so amznParam is
                // never null.
                val amznParam = dtbAdResponse.defaultDisplayAdsRequestCustomParams["amznp"].toString()

                // The interstitial is given the proxy, not a fixed listener, so the target can be
                // swapped after load without recreating it.
                val dtbInterstitial = DTBAdInterstitial(adUnit.activity, listenerProxy)

                // pricePoints() returns a function whose map is looked up by the encoded price
                // point; a price point missing from the map reports a price of 1.0.
                val price =
                    adapter.bidder.pricePoints().invoke()[pricePointEncoded] ?: 1.0

                // Installed before fetchAd so that early load callbacks are not dropped by an
                // empty proxy.
                listenerProxy.listener = LoadBidListener(
                    adapter = adapter,
                    adUnit = adUnit,
                    price = price,
                    requestTime = requestTime,
                    pricePoint = pricePointEncoded,
                    amznParam = amznParam,
                    dtbInterstitial = dtbInterstitial,
                    listenerProxy = listenerProxy,
                    spotId = spotId,
                    galdaLor = galdaLor,
                    loadingFlag = loadingFlag,
                    continuation = continuation
                )

                // fetchAd only starts the load; the result arrives later through LoadBidListener.
                dtbInterstitial.fetchAd(bidInfo)

            }
            is BidResult.Fail -> {
                val failureReason = bidResult.adError.message
                val failResult = adapter.createFailure(spotId, failureReason)

                // The caller may have been cancelled while the bid request was suspended.
                if (continuation.isActive) {
                    continuation.resume(failResult)
                }
            }
        }
    }

    /**
     * Keeps everything needed to build the ad and the success result for the moment Amazon reports
     * a load.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private class LoadBidListener(
        private val adapter: AmazonDalvaVelAdapter,
        private val adUnit: InterstitialDalvaVelParams,
        private val price: Double,
        private val requestTime: Long,
        private val pricePoint: String,
        private val amznParam: String,
        private val dtbInterstitial: DTBAdInterstitial,
        private val listenerProxy: ListenerProxy,
        private val spotId: String,
        private val galdaLor: Double,
        private val loadingFlag: AtomicBoolean,
        private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
    ) : BaseInterstitialListener() {

        override fun onAdLoaded(view: View?) {

            // timestamp keeps the original request time, while ttl takes the calendar's current
            // time at load.
            val ad =
                AdData2(
                    adType = adapter.adType,
                    id = adUnit.impressionId,
                    revenue = price,
                    timestamp = requestTime,
                    ttl = adapter.calendar.now(),
                    network = (adapter.provider as AmazonAdapterConfig).adNetwork,
                    networkPlacement = pricePoint,
                    extras = Bundle().apply { putString("amznp", amznParam) }
                )

            val listener = InterstitialEventTracker(
                adData = ad,
                revenueEnabled = true,
                di = adapter.metrics
            )

            val interstitial = AmazonInterstitial(ad, listener).apply {
                dtbInterstitial = this@LoadBidListener.dtbInterstitial
            }

            // From here on only impression, click and close are passed to the interstitial,
            // because ForwardingAdListener leaves the load and fail callbacks empty.
            listenerProxy.listener = ForwardingAdListener(interstitial)

            val result = BidRequestResult.Success(
                adNetwork = adapter.adNetwork,
                priority = adapter.getPriority(),
                adUnit = spotId,
                dalvaVelFloor = galdaLor,
                price = price,
                ad = interstitial
            )

            // Cleared before resuming so that a later cancellation leaves the forwarding listener
            // attached to the shown ad.
            loadingFlag.set(false)

            if (continuation.isActive) {
                continuation.resume(result)
            }

        }

        /**
         * The loading flag stays set here, so a later cancellation still detaches this listener.
         */
        override fun onAdFailed(view: View?) {

            val failResult = adapter.createFailure(spotId, "Amazon PosBid onAdFailed")

            if (continuation.isActive) {
                continuation.resume(failResult)
            }
        }

    }

}
