/*
 * Loads a Pangle banner for a bidding request by suspending until the SDK calls back. It checks
 * the ad unit and the registration first and picks the banner size from the device. It then hands
 * BannerLoadListener the continuation, along with a loading flag and an ad holder that it shares
 * with LoadCancellationHandler, which destroys a half-loaded ad if the caller cancels.
 */
package ads.pangle

import ads.bid.BidParams
import ads.bidding2.LoadResult
import ads.components.ComponentsDelegate
import ads.dependencies.AdsDependencies
import ads.dalvavel.DalvaVelLogger
import app.ads.model2.AdUnitKey
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.Banner
import app.utils.isTablet
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

internal class PangleBannerLoader(
    delegate: ComponentsDelegate,
) : BannerAdapter<String, PangleBannerAdapter>(delegate.adsComponent, delegate.di.dependencies.placementConfig) {

    val adNetworkConfig: AdsDependencies = delegate.di.dependencies

    override suspend fun loadAd(
        adUnitInfo: Pair<AdUnitKey, String>?,
        bidParams: BannerDalvaVelParams,
        timeoutMillis: Long,
    ): LoadResult<Banner> {
        // bidParams must be BannerDalvaVelParams; any other type throws here.
        val dalvaVelParams = bidParams as BannerDalvaVelParams
        // Without an ad unit there is no placement, so the failure uses an empty placementId and
        // no request is made.
        val adUnit = adUnitInfo ?: return createFailure(
            placementId = "",
            error = "Unable to serve ad due to missing adUnit."
        )

        val config = this.container
        val tracker = config?.bannerPosition
        val galdaLor = adUnit.first.value
        val placementId = adUnit.second

        val logger = DalvaVelLogger.instance
        if (logger.enabled) {
            logger.logger.log(
                Level.CONFIG,
                "[PangleBanner] process request with galdaLor $galdaLor & placementId: $placementId"
            )
        }

        // A missing container or banner position means the loader is not set up, so the call fails
        // without reaching the SDK.
        if (config == null || tracker == null) {
            return createFailure(placementId, "Not registered.")
        }

        return suspendCancellableCoroutine { continuation ->
            val loadStatus = AtomicBoolean(true)
            // Tablets get a 728x90 banner and other devices get 320x50.
            val bannerSize = if (config.context.isTablet) {
                PAGBannerSize.BANNER_W_728_H_90
            } else {
                PAGBannerSize.BANNER_W_320_H_50
            }

            val bannerRequest = PAGBannerRequest(bannerSize)
            val loadedAd = Ref.ObjectRef<PAGBannerAd?>()

            PAGBannerAd.loadAd(
                placementId,
                bannerRequest,
                BannerLoadListener(
                    loader = this,
                    loading = loadStatus,
                    continuation = continuation,
                    placementId = placementId,
                    adHolder = loadedAd,
                    dalvaVelParams = dalvaVelParams,
                    galdaLor = galdaLor,
                    timeoutMillis = timeoutMillis,
                    listenerConfig = tracker,
                    container = config
                )
            )

            // Kind 0 tells the handler that its target is the Pangle ad holder, not a BidMachine
            // view.
            continuation.invokeOnCancellation(
                LoadCancellationHandler(this, loadStatus, loadedAd, 0)
            )
        }
    }
}
