/*
 * Turns the Pangle SDK's load callbacks for one banner request into a LoadResult for the suspended
 * loader call. On success it stores the ad in the shared holder, wraps it with its ad data and
 * event reporter in a PangleBannerAd, and resumes the call. On error it resumes the call with a
 * failure.
 */
package ads.pangle

import ads.bidding2.LoadResult
import ads.dalvavel.DalvaVelLogger
import app.ads.model2.AdData2
import app.banner2.BannerDalvaVelParams
import app.banner4.Banner
import app.banner4.BannerConfig
import app.banner4.BannerContainer2
import app.ads.banner.BannerEventReporter
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BannerLoadListener(
    val loader: PangleBannerLoader,
    val loading: AtomicBoolean,
    val continuation: CancellableContinuation<LoadResult<Banner>>,
    val placementId: String,
    val adHolder: Ref.ObjectRef<PAGBannerAd?>,
    val dalvaVelParams: BannerDalvaVelParams,
    val galdaLor: Double,
    val timeoutMillis: Long,
    val listenerConfig: BannerConfig,
    val container: BannerContainer2,
) : PAGBannerAdLoadListener {

    override fun onAdLoaded(ad: PAGBannerAd?) {
        // A null ad is ignored: no result is built and the continuation is not resumed here.
        ad?.let { bannerAd ->
            this.adHolder.element = bannerAd

            // The network is read by casting the loader's provider to PangleBannerAdapter, so any
            // other provider type throws here.
            val adData = AdData2(
                density = loader.density,
                impressionId = dalvaVelParams.impressionId,
                galdaLor = galdaLor,
                timeoutMillis = timeoutMillis,
                network = (loader.provider as PangleBannerAdapter).network,
                adUnitType = placementId,
            )

            val eventReporter = BannerEventReporter(
                ads = adData,
                tracker = listenerConfig,
                isBidding = true,
                dalvaVelParams = dalvaVelParams,
                sdkVersion = loader.adNetworkConfig
            )

            val loadResult = loader.createSuccess(
                placementId = placementId,
                extra = null,
                galdaLor = galdaLor,
                loaded = PangleBannerAd(
                    container = container,
                    bannerAd = bannerAd,
                    adData = adData,
                    eventReporter = eventReporter
                )
            )

            // This is cleared before resuming so that LoadCancellationHandler, which destroys the
            // held ad only while this flag is set, leaves alone the ad that the result now owns.
            this.loading.set(false)

            if (continuation.isActive) {
                continuation.resume(loadResult)
            } else {
                // The caller has already gone, so the ad has no owner and is destroyed at once.
                bannerAd.destroy()
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        val logger = DalvaVelLogger.instance
        if (logger.enabled) {
            logger.logger.log(Level.INFO, "[PangleBanner] Loading failed with error: $code $message")
        }

        loading.get()

        // The numeric code becomes the error text, e.g. 40000 gives "40000".
        val loadResult = loader.createFailure(
            placementId = placementId,
            error = code.toString()
        )

        if (continuation.isActive) {
            continuation.resume(loadResult)
        }
    }
}
