/*
 * Loads one Ogury interstitial per request and turns the SDK's callback outcome into a bid result.
 * It suspends until OguryLoadListener resumes the call. A missing ad unit key returns a failure at
 * once, with an empty ad unit, and creates no SDK ad. Otherwise the key's price becomes the bid
 * value carried into the result.
 */
package ads.ogury2

import ads.bid.BidRequestResult
import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import app.services.ServicesProvider
import com.ogury.ad.OguryInterstitialAd
import firstparty.Dependencies
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import pricing.AdUnitKey

/**
 * Loads Ogury interstitial post-bid ads.
 */
internal class OguryInterstitialLoader(
    serviceProvider: ServicesProvider
) : InterstitialControllerBase<String, OguryInterstitialFactory>(
    serviceProvider.appContext,
    serviceProvider.component.dependencies.config
) {

    /**
     * Read by the load listener to build the event tracker for each loaded ad.
     */
    val networkProvider: Dependencies = serviceProvider.component.dependencies

    override suspend fun loadAd(
        adUnitKey: Pair<AdUnitKey, String>?,
        request: InterstitialDalvaVelParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd2> {
        if (adUnitKey == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }

        val galdaLor = adUnitKey.first.price
        val adUnit = adUnitKey.second

        if (EasyDalvaVelLogger.isEnabled) {
            EasyDalvaVelLogger.logger.log(Level.CONFIG, "[OguryInterstitial] process request with galdaLor $galdaLor & adUnit: $adUnit")
        }

        // Suspends until the listener resumes with a success or a failure. If the caller is
        // cancelled first, the listener sees the inactive continuation and does not resume.
        return suspendCancellableCoroutine { continuation ->
            val listener = OguryLoadListener(
                continuation = continuation,
                loader = this,
                request = request,
                galdaLor = galdaLor,
                requestTime = requestTime,
                adUnit = adUnit
            )

            OguryInterstitialAd(
                request.activity,
                adUnit
            ).apply {
                // The listener is attached before load() so the load outcome reaches it.
                setListener(listener)
                load()
            }
        }
    }
}
