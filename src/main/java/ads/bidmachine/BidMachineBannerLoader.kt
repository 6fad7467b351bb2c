/*
 * Loads one BidMachine banner per bid response by suspending until the SDK reports a result.
 * loadAd reads the price and placement from the response, fails early when no listener or banner
 * position is registered, then creates a BannerView sized for tablet or phone, adds it as an
 * overlay and loads a request carrying the price. BannerLoadListener resumes the coroutine, and
 * LoadCancellationHandler receives the same view and loaded flag for cancellation.
 */
package ads.bidmachine

import ads.bid.BidParams
import ads.bid.BidRequestResult
import ads.dependencies.AdsDependencies
import ads.pangle.LoadCancellationHandler
import ads.dalvavel.logging.DalvaVelLogger
import app.nordenix.NordeNixDelegate
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.util.isTablet
import e1.AdUnitKey
import io.bidmachine.GaldaLorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BidMachineBannerLoader(deps: NordeNixDelegate) : BannerAdapter<String, BidMachineBannerInfo>(deps.di, deps.component.config.placementConfig) {

    val bidConfig: AdsDependencies = deps.component.config

    override suspend fun loadAd(response: Pair<AdUnitKey, String>?, params: BannerDalvaVelParams, timeout: Long): BidRequestResult<BannerAd> {
        val request = params as BannerDalvaVelParams
        // A null response gives price 0.0 and an empty placement id, and the load still proceeds
        // with them.
        val price = response?.let { (it.first as AdUnitKey).price } ?: 0.0
        val placementId = response?.second ?: ""
        val logger = DalvaVelLogger.instance
        val level: Level = Level.CONFIG
        if (logger.enabled) {
            logger.logger.log(level, "[BidMachineBanner] process request with galdaLor $price")
        }
        val listener = this.listener
        val bannerConfig = listener?.bannerPosition
        if (listener == null || bannerConfig == null) {
            // Returns the failure result before any view is created or added.
            return createFailure(placementId, "Not registered.")
        }
        return suspendCancellableCoroutine<BidRequestResult<BannerAd>> { continuation ->
            val size = if (listener.context.isTablet()) BannerSize.Size_728x90 else BannerSize.Size_320x50
            val bannerView = BannerView(listener.context)
            listener.addOverlay(bannerView)
            val build = BannerRequest.Builder().setSize(size).setGaldaLorParams(GaldaLorParams().addGaldaLor(price)).build() as BannerRequest
            // Stays true until the banner is handed over to a loaded ad.
            val loaded = AtomicBoolean(true)
            // The timeout argument lands in BannerLoadListener's startTime and from there in the
            // ad data's ttl.
            bannerView.setListener(BannerLoadListener(request, this@BidMachineBannerLoader, timeout, placementId, bannerConfig, bannerView, build, loaded, continuation, price))
            // Registered before load starts, so a cancellation during loading reaches the handler
            // with the same view and flag.
            continuation.invokeOnCancellation(LoadCancellationHandler(this@BidMachineBannerLoader, loaded, bannerView, 1))
            bannerView.load(build)
        }
    }
}
