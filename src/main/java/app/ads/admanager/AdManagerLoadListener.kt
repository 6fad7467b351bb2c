/*
 * Receives the Ad Manager load result for one AdManagerBannerLoader request. It resumes the
 * suspended coroutine with either a success holding the banner or a failure holding the error
 * text. It shares the loading flag with the loader's cancellation handler, so a view whose load is
 * cancelled or fails is not left in the container.
 */
package app.ads.admanager

import addata.AdDataImpl
import banner.Banner
import app.banner4.BannerConfig
import app.banner2.BannerDalvaVelParams
import app.ads.banner.BannerEventReporter
import ads.bid.BidRequestResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import app.util.ViewUtils

internal class AdManagerLoadListener(
    private val loader: AdManagerBannerLoader,
    private val bidRequest: BannerDalvaVelParams,
    private val adView: AdManagerAdView,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val adConfig: BannerConfig,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<Banner>>
) : AdListener() {

    override fun onAdLoaded() {
        // The transactionId comes from the SDK's response id and is null when no response info
        // exists.
        val adData = AdDataImpl(
            adType = loader.adType,
            impressionId = bidRequest.impressionId,
            galdaLor = galdaLor,
            timestamp = requestTime,
            loadedTime = loader.calendar.now(),
            adNetwork = loader.provider.adNetwork,
            adUnitId = adUnitId,
            transactionId = adView.responseInfo?.responseId
        )
        val callback = BannerEventReporter(
            adData = adData,
            adConfig = adConfig,
            toBidOnShow = true,
            params = bidRequest,
            analytics = loader.analytics
        )
        // Cleared before resuming, so a later cancellation no longer destroys a view that now
        // belongs to the banner.
        loading.set(false)
        val banner = AdManagerBannerAd(
            ad = adData,
            callback = callback
        ).also {
            it.adView = adView
        }
        // Replaces this listener, so that open events request transition 2 on the banner through
        // AdOpenedListener.
        adView.adListener = AdOpenedListener(banner)
        val success = loader.createSuccess(adUnitId, null, galdaLor, banner)

        // If the caller was already cancelled or resumed, the loaded view has no owner, so it is
        // destroyed and detached.
        if (continuation.isActive) {
            continuation.resume(success)
        } else {
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only onAdLoaded clears the flag, so a failed view is normally destroyed and detached
        // here.
        if (loading.get()) {
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }

        val failure = loader.createFailure(adUnitId, "$error")
        // Skips a continuation that is already cancelled or completed.
        if (continuation.isActive) continuation.resume(failure)
    }
}
