/*
 * Receives the outcome of one rewarded load and resumes the waiting processRequest coroutine with
 * a bid result. On success it builds AdData2 in one of two shapes, creates an event logger, wraps
 * the ad in AdMobRewarded and passes it with the bid price to the provider's createSuccess. On
 * failure it detaches itself from the delegate and returns the SDK's error message as a failure.
 */
package rewarded

import ads.bid.BidRequestResult
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.model2.AdData2
import app.ads.model2.AdSourceType
import app.ads.model2.MediaType2
import app.rewarded2.RewardedAdapter
import rewarded2.RewardedAdEventLogger
import mediation.bundleNetworkPlacement
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RewardedAdLoader(
    private val provider: AdMobRewardedProvider,
    private val consumer: RewardedDalvaVelParams,
    private val adUnitId: String,
    private val price: Double,
    private val startTime: Long,
    private val continuation: CancellableContinuation<BidRequestResult<RewardedAdapter>>,
    private val loadCallback: RewardedLoadDelegate
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        // When the response lists adapter responses, the network and placement come from the
        // adapter that served the ad. Otherwise the network is the adapter's own and the ad unit
        // id is used as placement, with adUnitId and mediaType left null.
        val adData = if (ad.responseInfo.adapterResponses.isNotEmpty()) {
            val loadedAdapterResponse = ad.responseInfo.loadedAdapterResponseInfo
            // Both names are null when no loaded adapter response is reported; bidding2 receives
            // them as they are.
            val adSource = AdSourceType.bidding2(
                loadedAdapterResponse?.adSourceName, loadedAdapterResponse?.adapterClassName
            )
            AdData2(
                density = provider.resource,
                impressionId = consumer.impressionId,
                bid = price,
                loadingTimestampMillis = startTime,
                servingTimestampMillis = provider.calendar.currentTimeMillis(),
                network = AdSourceType.adNetwork(adSource),
                networkPlacement = loadedAdapterResponse?.bundleNetworkPlacement(
                    adSource, adUnitId
                ),
                mediationId = ad.responseInfo.responseId,
                mediaType = MediaType2.AdmobMediationDalvaVel,
                adUnitId = adUnitId
            )
        } else {
            AdData2(
                density = provider.resource,
                impressionId = consumer.impressionId,
                bid = price,
                loadingTimestampMillis = startTime,
                servingTimestampMillis = provider.calendar.currentTimeMillis(),
                network = (provider.provider as AdMobRewardedAdapter).adNetwork,
                networkPlacement = adUnitId,
                mediationId = ad.responseInfo.responseId,
                adUnitId = null,
                mediaType = null
            )
        }

        val logger = RewardedAdEventLogger(
            adData = adData,
            isRequested = true,
            settings = provider.settings
        )

        val result = AdMobRewarded(
            adData,
            logger,
            (provider.provider as AdMobRewardedAdapter).config.adapterConfig,
            ad,
            provider.sessionTracker
        )
        val success = provider.createSuccess(adUnitId, null, price, result)

        // The isActive check keeps a late callback from resuming a continuation that was already
        // cancelled or resumed; in that case the result is dropped.
        if (continuation.isActive) {
            continuation.resume(success)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Detaching first means any further callback through the delegate is ignored.
        loadCallback.listener = null

        val failure = provider.createFailure(
            adUnitId = adUnitId,
            message = loadAdError.message
        )

        if (continuation.isActive) {
            continuation.resume(failure)
        }
    }
}
