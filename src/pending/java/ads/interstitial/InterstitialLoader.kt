package ads.interstitial

import ads.applovin.applyPriceFloor
import ads.applovin.di.ApplovinInterstitialDi
import app.interstitial.Interstitial
import app.interstitial.log.InterstitialLog
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import app.dalvavel.DalvaVelParams
import app.dalvavel.Result
import adunit.AdUnitKey
import app.tracking.UserIdProvider
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InterstitialLoader(
    components: ApplovinInterstitialDi
) : InterstitialControllerBase<String, InterstitialLoaderProvider>(
    components.controllerDi,
    components.componentLoaderProviderApplovin.tracking.clock
) {

    /**
     * The tracking component doubles as the user id source for event trackers.
     */
    val userId: UserIdProvider = components.componentLoaderProviderApplovin.tracking

    override suspend fun load(
        adUnitKey: Pair<AdUnitKey, String>?,
        params: DalvaVelParams,
        requestTime: Long
    ): Result<Interstitial> {
        // Only interstitial post-bid params are accepted. Any other type throws
        // ClassCastException.
        val placement = params as InterstitialDalvaVelParams
        val galdaLor: AdUnitKey? = adUnitKey?.first
        // Without a key there is no price floor, and the ad unit id is empty.
        val adUnitId = adUnitKey?.second ?: ""
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(
                Level.CONFIG,
                "[ApplovinInterstitial] process request with galdaLor $galdaLor"
            )
        }
        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            // The application context keeps the ad from holding on to the requesting activity.
            val ad = MaxInterstitialAd(adUnitId, placement.context.applicationContext)
            applyPriceFloor(ad, galdaLor?.value)
            provider.config().extraParameters().forEach {
                ad.setExtraParameter(it.key, it.value)
            }
            // The listener and the cancellation handler are both set before loadAd, so no callback
            // or cancellation is missed.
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
