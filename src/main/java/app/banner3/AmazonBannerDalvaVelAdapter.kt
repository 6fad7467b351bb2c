/*
 * Turns a banner bid request into one suspending call. It first checks the request, the registered
 * listener and its banner position. It then suspends while an AmazonBannerLoadJob runs on
 * AppScopes.handlerScope and resumes the continuation with a success or a failure. The job and the
 * cancellation handler share three objects: the active flag, the view reference and the listener
 * holder.
 */
package app.banner3

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dependencies.AdsDependencies
import ads.dalvavel.logging.DalvaVelLogger
import adunit.AdUnitKey
import cytatec.AmazonWrapperImpl
import app.ads.core2.AdServicesDelegate
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.coroutine3.AppScopes
import com.amazon.device.ads.DTBAdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AmazonBannerDalvaVelAdapter(
    services: AdServicesDelegate
) : BannerAdapter<String, AmazonBannerNetwork>(services.configuration, services.components.sdkServices.placementConfig) {

    override val isReady: Boolean get() = false

    val sdkServices: AdsDependencies = services.components.sdkServices
    val bannerLoader: AmazonWrapperImpl = services.configuration.wrapper

    override suspend fun loadAd(
        request: Pair<AdUnitKey, String>?,
        bidParams: BannerDalvaVelParams,
        timeout: Long
    ): BidRequestResult<BannerAd> {
        val dalvaVelParams = bidParams as BannerDalvaVelParams
        // A null request fails with an empty ad unit id, before any logging happens.
        if (request == null) return failure("", "Unable to serve ad due to missing adUnit.")
        // The key's price is passed unchanged to the load job, which puts it in the success
        // result.
        val galdaLor = (request.first as AdUnitKey).price
        val adUnit = request.second as String
        val log = DalvaVelLogger.instance
        val level = Level.CONFIG
        // The message string is built only when the logger is enabled.
        if (log.isEnabled) {
            val message = "[AmazonBanner] process request with galdaLor $galdaLor & adUnit: $adUnit"
            log.logger.log(level, message)
        }
        // A missing listener and a missing banner position produce the same "Not registered."
        // failure.
        val container = listener ?: return failure(adUnit, "Not registered.")
        val position = container.bannerPosition ?: return failure(adUnit, "Not registered.")
        return suspendCancellableCoroutine { continuation ->
            val active = AtomicBoolean(true)
            val context = container.context
            // Stays empty until a successful bid creates the DTBAdView, so the cleanup handler may
            // receive an empty reference.
            val viewRef = Ref.ObjectRef<DTBAdView>()
            val holder = DelegatingBannerListener()
            val loader = AmazonBannerLoadJob(
                this, adUnit, context, holder, active, viewRef,
                dalvaVelParams, timeout, position, container, galdaLor, continuation
            )
            // The job is launched before the cancellation handler is registered, so the handler
            // can receive the Job to act on.
            val job = AppScopes.handlerScope.launch { loader.run() }
            continuation.invokeOnCancellation(BannerCleanupHandler(job, this, active, viewRef, holder))
        }
    }
}
