/*
 * Loads one MAX interstitial per loadAd call and suspends until AdLoadCallback resumes with a
 * result. The ad is built with the application context, then it gets the key's price floor and the
 * provider's extra parameters. After that come the load listener and the cancellation handler, and
 * only then is the load started. The callback later uses this loader's createSuccess,
 * createFailure, calendar, adType and userId.
 */
package ads.interstitial

import ads.applovin.applyPriceFloor
import app.interstitial.log.InterstitialLog
import components.InterstitialComponents
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import app.price.AdUnitKey
import ads.bid.BidRequestResult
import firstparty.Dependencies
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InterstitialLoader(
    components: InterstitialComponents
) : InterstitialControllerBase<String, InterstitialLoaderProvider>(
    components.provider,
    components.parent.dependencies.config
) {

    /**
     * Holds the whole dependencies object; AdLoadCallback passes it to InterstitialEventTracker as
     * the user argument.
     */
    val userId: Dependencies = components.parent.dependencies

    override suspend fun loadAd(
        adUnitKey: Pair<AdUnitKey, String>?,
        params: InterstitialDalvaVelParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd2> {
        val placement = params as InterstitialDalvaVelParams
        val galdaLor: AdUnitKey? = adUnitKey?.first
        // Without a key the ad unit id is empty and galdaLor is null, so no floor price is passed
        // to applyPriceFloor.
        val adUnitId = adUnitKey?.second ?: ""
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(
                Level.CONFIG,
                "[ApplovinInterstitial] process request with galdaLor $galdaLor"
            )
        }
        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val ad = MaxInterstitialAd(adUnitId, placement.activity.applicationContext)
            applyPriceFloor(ad, galdaLor?.price)
            provider.settings.extraParams.forEach {
                ad.setExtraParameter(it.key, it.value)
            }
            // Both the listener and the cancellation handler are registered before loadAd, so no
            // load result or cancellation can arrive unhandled.
            ad.setListener(
                AdLoadCallback(
                    this, placement, requestTime, adUnitId, galdaLor, ad, loading, continuation
                )
            )
            continuation.invokeOnCancellation(LoadTimeoutCallback(this, loading, ad))
            ad.loadAd()
        }
    }
}
