/*
 * Loads one Verve interstitial per bid request through the HyBid SDK and turns the callback-based
 * load into a suspending call. loadAd builds the ad, a DelegatingListener, an
 * InterstitialLoadCallback and a LoadCancellationHandler, which share one loading flag. It then
 * waits until the callback resumes the coroutine with a success or failure result. sdkConfig and
 * the app token are read once from the provider delegate when the loader is built.
 */
package app.verve

import adunit.AdUnitKey
import ads.bid.BidRequestResult
import ads.delegate3.ProviderDelegate
import ads.dalvavel.logging.DalvaVelLogger
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import firstparty.Dependencies
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Provider loader class to serve Verve interstitial Ads.
 */
internal class VerveInterstitialLoader(
    delegate: ProviderDelegate
) : InterstitialControllerBase<String, VerveInterstitialContext>(
    delegate.provider,
    delegate.delegate.dependencies.config
) {

    /**
     * Read by InterstitialLoadCallback as the tracker's dependencies.
     */
    val sdkConfig: Dependencies = delegate.delegate.dependencies

    // App token for all Verve requests.
    private val appToken: String = delegate.provider.provider.config.appToken

    override suspend fun loadAd(
        adUnit: Pair<AdUnitKey, String>?,
        adRequest: InterstitialDalvaVelParams,
        adTimeout: Long
    ): BidRequestResult<InterstitialAd2> {
        // Without an ad unit there is no price or zone to request, so the call fails at once.
        if (adUnit == null) {
            return createFailure(
                adUnit = "",
                issue = "Unable to serve ad due to missing adUnit."
            )
        }

        val adUnitKey = adUnit.first
        val price = adUnitKey.price
        val zoneId = adUnit.second

        val logger = DalvaVelLogger
        val level = Level.CONFIG
        if (logger.enabled) {
            logger.logger.log(level, "[VerveInterstitial] process request with galdaLor $price & zoneId: $zoneId")
        }

        return suspendCancellableCoroutine { continuation ->
            val isLoading = AtomicBoolean(true)

            // Must exist before the ad, because HyBid takes its listener in the constructor; the
            // callback is attached to it afterwards.
            val listener = DelegatingListener()
            val context = adRequest.activity.applicationContext
            val ad = HyBidInterstitialAd(context, appToken, zoneId, listener).also {
                it.setMediation(false)
            }

            val callback = InterstitialLoadCallback(
                loader = this,
                adRequest = adRequest,
                price = price,
                timeout = adTimeout,
                zoneId = zoneId,
                ad = ad,
                forwarder = listener,
                loading = isLoading,
                continuation = continuation
            ).also {
                listener.listener = it
            }

            val cancellationHandler = LoadCancellationHandler(
                loader = this,
                loading = isLoading,
                ad = ad,
                forwarder = listener
            )
            // Registered before load(), so a cancellation while loading detaches the listener and
            // destroys the ad.
            continuation.invokeOnCancellation(cancellationHandler)
            ad.load()
        }
    }
}
