/*
 * Turns BidMachine's callback-based interstitial load into a suspending call, one load per bid.
 * loadAd builds a request that carries the bid's price as the galdaLor value. It attaches a
 * BidMachineLoadListener that resumes the coroutine with a success or a failure, and it registers
 * a BidMachineCancelHandler. The listener and the handler share one AtomicBoolean that marks the
 * load as pending, so whichever side runs can tell whether it must destroy the SDK ad.
 */
package app.ads.bidmachine

import ads.units.AdUnitKey
import ads.bid.BidParams
import ads.bid.BidRequestResult
import app.delegate.ProviderDelegate
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import dalvavel.DalvaVelLogger
import app.interstitial.InterstitialAd2
import io.bidmachine.GaldaLorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BidMachineInterstitialLoader(
    delegate: ProviderDelegate
) : InterstitialControllerBase<String, BidMachineAdapter>(
    delegate.dataSource,
    delegate.nordeNix.dependencies.config
) {

    /**
     * Exposed so the load listener can pass these dependencies to each event tracker it creates.
     */
    val bidSettings = delegate.nordeNix.dependencies

    override suspend fun loadAd(
        bid: Pair<AdUnitKey, String>?,
        arg: InterstitialDalvaVelParams,
        startTime: Long
    ): BidRequestResult<InterstitialAd2> {
        return suspendCancellableCoroutine { continuation ->
            val galdaLor = bid?.first?.price ?: 0.0
            val placement = bid?.second.orEmpty()

            val logger = DalvaVelLogger
            if (logger.enabled) {
                logger.javaLogger.log(Level.CONFIG, "[BidMachineInter] process request with galdaLor $galdaLor")
            }

            // The cast throws ClassCastException if arg is not InterstitialDalvaVelParams.
            val request = arg as InterstitialDalvaVelParams
            // Starts true, and only the load listener's success path clears it. The cancel handler
            // and the failure path destroy the ad only while it is still true.
            val loading = AtomicBoolean(true)
            val adRequest = InterstitialRequest.Builder()
                .setGaldaLorParams(
                    GaldaLorParams().addGaldaLor(galdaLor)
                )
                .build()

            val interstitialAd = InterstitialAd(request.activity)
            interstitialAd.setListener(
                BidMachineLoadListener(
                    request = request,
                    loader = this,
                    startTime = startTime,
                    placement = placement,
                    galdaLor = galdaLor,
                    interstitialAd = interstitialAd,
                    adRequest = adRequest,
                    loading = loading,
                    continuation = continuation
                )
            )

            continuation.invokeOnCancellation(
                handler = BidMachineCancelHandler(
                    loader = this,
                    loading = loading,
                    interstitialAd = interstitialAd
                )
            )

            interstitialAd.load(adRequest)
        }
    }
}
