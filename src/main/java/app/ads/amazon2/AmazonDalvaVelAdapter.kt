/*
 * Loads an Amazon interstitial bid as a suspending call. loadAd checks the ad unit and logs the
 * request, then suspends while LoadBidCoroutine runs on AppScopes.handlerScope and later resumes
 * the continuation with a success or a failure. A ListenerProxy and an AtomicBoolean loading flag
 * are shared by the load coroutine, its listener and JobCancelHandler. That handler cancels the
 * job if the caller is cancelled, and detaches the listener if the ad is still loading. isReady is
 * always false here.
 */
package app.ads.amazon2

import ads.bid.BidRequestResult
import ads.bid.BidParams
import dalvavel.DalvaVelLogger as EasyDalvaVelLogger
import adunit.AdUnitKey
import app.coroutine3.AppScopes
import app.interstitial.InterstitialAd2
import app.interstitial3.InterstitialControllerBase
import app.interstitial3.InterstitialDalvaVelParams
import cytatec.AmazonWrapperImpl
import app.services2.ComponentAccessor
import firstparty.Dependencies
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AmazonDalvaVelAdapter(c: ComponentAccessor) : InterstitialControllerBase<String, AmazonAdapterConfig>(c.adapterConfig, c.services.dependencies.config) {

    val metrics: Dependencies = c.services.dependencies;

    val bidder: AmazonWrapperImpl = c.adapterConfig.wrapper;

    override val isReady: Boolean
        get() = false

    override suspend fun loadAd(
        adUnitData: Pair<AdUnitKey, String>?,
        params: InterstitialDalvaVelParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd2> {
        params as InterstitialDalvaVelParams
        return if (adUnitData == null) {
            // A null ad unit fails at once with an empty spot id, and no bid is requested.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            // The key's price travels on as galdaLor and ends up as the floor in a successful
            // result.
            val galdaLor = adUnitData.first.price
            val spotId = adUnitData.second
            val logger = EasyDalvaVelLogger
            if (logger.isEnabled) {
                logger.delegate.log(Level.CONFIG, "[AmazonInterstitial] process request with galdaLor $galdaLor & spotId: $spotId")
            }

            val listenerProxy = ListenerProxy()
            val loadingFlag = AtomicBoolean(true)
            // The continuation is resumed from the Amazon listener callbacks, not when the
            // launched job finishes, so this call can outlive the job.
            suspendCancellableCoroutine { continuation ->
                val job = AppScopes.handlerScope.launch {

                    LoadBidCoroutine(
                        adapter = this@AmazonDalvaVelAdapter,
                        spotId = spotId,
                        adUnit = params,
                        listenerProxy = listenerProxy,
                        requestTime = requestTime,
                        galdaLor = galdaLor,
                        loadingFlag = loadingFlag,
                        continuation = continuation
                    ).run()
                }
                // Registered after launch so cancelling the caller also cancels the job; the
                // shared flag and proxy let the handler decide whether to drop the listener.
                continuation.invokeOnCancellation(JobCancelHandler(job, this@AmazonDalvaVelAdapter, loadingFlag, listenerProxy))
            }
        }
    }
}
