/*
 * Loads a Google Ad Manager interstitial for a winning bid and suspends until the SDK answers.
 * loadAd takes a pair of ad unit key and ad unit id. A null pair fails immediately. Otherwise the
 * key's price and the id go into an AdLoadCallback, and that callback resumes the coroutine. The
 * loader also supplies that callback with its adType, calendar, provider, analytics and result
 * builders.
 */
package ads.admanager.interstitial

import ads.adunit.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import app.dependencies.AppDependencies
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import firstparty.Dependencies
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdManagerInterstitialLoader(
    appDependencies: AppDependencies
) : InterstitialControllerBase<String, AdManagerInterstitialFactory>(
    appDependencies.context,
    appDependencies.dependencies.dependencies.config
) {

    /**
     * Handed to each InterstitialEventTracker as its di dependency.
     */
    public val analytics: Dependencies = appDependencies.dependencies.dependencies

    override suspend fun loadAd(
        bidResponse: Pair<AdUnitKey, String>?,
        bidParams: InterstitialDalvaVelParams,
        startTime: Long
    ): BidRequestResult<InterstitialAd2> {

        val request = bidParams as InterstitialDalvaVelParams

        // Without a bid pair there is no ad unit to load, so the failure carries an empty ad unit
        // and the SDK is never called.
        if(bidResponse == null) {
            return createFailure(
                adUnit = "",
                issue = "Unable to serve ad due to missing adUnit.",
            )
        }

        // For example, a key priced at 2.5 with id "unit-a" becomes a callback with galdaLor 2.5
        // and adUnitId "unit-a".
        val galdaLor = bidResponse.first.price
        val adUnitId = bidResponse.second

        val logger = EasyDalvaVelLogger
        // The message string is only built when the logger is enabled.
        if (logger.isEnabled) {
            logger.delegate.log(Level.CONFIG, "[GoogleAdManagerInterstitial] process request with galdaLor $galdaLor & adUnitId: $adUnitId")
        }

        // The coroutine stays suspended until AdLoadCallback resumes it. Cancelling the caller
        // does not stop the SDK load here, so the callback has to check isActive itself.
        return suspendCancellableCoroutine { continuation ->
            val callback = AdLoadCallback(
                continuation = continuation,
                loader = this,
                request = request,
                galdaLor = galdaLor,
                startTime = startTime,
                adUnitId = adUnitId
            )

            // The activity from the bid params serves as the load context.
            val context = request.activity
            val adRequest = AdManagerAdRequest.Builder().build()

            AdManagerInterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                callback
            )
        }
    }
}
