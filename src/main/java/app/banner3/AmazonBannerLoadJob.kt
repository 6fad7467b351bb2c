/*
 * Loads one Amazon banner in two stages, a bid request through the wrapper and then a view fetch.
 * A failed bid resumes the shared continuation at once with a failure. A successful bid creates a
 * DTBAdView and stores it in viewRef, looks up the price, and installs a listener delegate on the
 * holder before calling fetchAd. The load callbacks then resume the continuation. Every resume is
 * guarded by isActive, so a callback that arrives after cancellation or after an earlier resume
 * does nothing.
 */
package app.banner3

import ads.bid.BidRequestResult
import cytatec.AdFormat
import cytatec.BidResult
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerConfig
import app.banner4.BannerContainer2
import app.banner4.BannerAd
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import android.content.Context
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

internal class AmazonBannerLoadJob(
    private val owner: AmazonBannerDalvaVelAdapter,
    private val adUnitId: String,
    private val context: Context,
    private val holder: DelegatingBannerListener,
    private val activeFlag: AtomicBoolean,
    private val viewRef: Ref.ObjectRef<DTBAdView>,
    private val requestCopy: BannerDalvaVelParams,
    private val timeoutValue: Long,
    private val paramsCopy: BannerConfig,
    private val slotCopy: BannerContainer2,
    private val galdaLor: Double,
    private val continuationCopy: CancellableContinuation<BidRequestResult<BannerAd>>
) {
    suspend fun run() {
        // The bid is tagged as custom mediation.
        val info = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)
        val result = owner.bannerLoader.requestBid(AdFormat.BANNER, adUnitId, info)
        if (result is BidResult.Fail) {
            val view = viewRef.element
            // The view is released only while the request is still pending.
            if (activeFlag.get()) {
                holder.delegate = null
                view?.destroy()
            }
            val message = result.adError.message
            // A null error message becomes an empty string.
            val fail = owner.failure(adUnitId, message ?: "")
            if (continuationCopy.isActive) continuationCopy.resume(fail)
            return
        }
        // Any result that is not Fail is treated as Success.
        val success = result as BidResult.Success
        val pricePoint = SDKUtilities.getPricePoint(success.adResponse)
        val bidInfo = SDKUtilities.getBidInfo(success.adResponse)
        // If the amznp key is absent, the null value stringifies to "null".
        val amznpValue = success.adResponse.defaultDisplayAdsRequestCustomParams.get("amznp").toString()
        val adView = DTBAdView(context, holder)
        // The view is stored before fetching so the cancellation handler, which holds the same
        // reference, can reach it.
        viewRef.element = adView
        val pricesTask = owner.bannerLoader.pricePoints()
        // pricePoints() returns a function, and its result is read as a map keyed by price point.
        val priceMap = pricesTask.invoke() as Map<*, *>
        // Unknown price points fall back to 0.1.
        val price = (priceMap[pricePoint] as Double?) ?: 0.1
        // The delegate is installed before fetchAd so that both callbacks reach this object.
        holder.delegate = object : BaseBannerListener() {
            override fun onAdFailed(view: View?) {
                if (activeFlag.get()) {
                    holder.delegate = null
                    adView.destroy()
                }
                // Failures from the view fetch carry a fixed message, not the SDK error.
                val fail = owner.failure(adUnitId, "Amazon PosBid onAdFailed")
                if (continuationCopy.isActive) continuationCopy.resume(fail)
            }

            override fun onAdLoaded(view: View?) {
                val config = owner.config
                val impressionId = requestCopy.impressionId
                val timestamp = owner.settings.now()
                val network = owner.provider.adNetwork
                val adData = AdData2(
                    config, impressionId, price, timeoutValue, timestamp, network,
                    pricePoint, null, null, amznpValue, null, null
                )
                val sdkServices = owner.sdkServices
                val reporter = BannerEventReporter(adData, paramsCopy, true, requestCopy, sdkServices)
                // Clearing the flag before resuming means a later onAdFailed leaves the view alive
                // for the DtbBannerAd that now owns it.
                activeFlag.set(false)
                val bannerAd = DtbBannerAd(adData, reporter, adView, holder, slotCopy)
                val priority = owner.getPriority()
                val adNetwork = owner.adNetwork
                // The result carries both the key's price and the looked-up price. For example, an
                // unmapped price point gives price 0.1 while galdaLor keeps the key's value.
                val successResult = BidRequestResult.Success(adNetwork, priority, adUnitId, galdaLor, price, bannerAd)
                activeFlag.set(false)
                if (continuationCopy.isActive) continuationCopy.resume(successResult)
            }
        }
        // fetchAd only starts the load, and its outcome arrives through the holder's delegate.
        adView.fetchAd(bidInfo)
    }
}
