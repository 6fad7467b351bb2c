/*
 * Receives the outcome of one BidMachine banner load and resumes the loader's suspended coroutine
 * with a BidRequestResult. On success it builds AdData2 from the auction result and request, wraps
 * the view in a BidMachineBannerAd, clears the shared loaded flag and resumes with a Success
 * carrying the bid price. On failure it resumes with the loader's failure result. The loaded flag
 * is also handed to the loader's cancellation handler.
 */
package ads.bidmachine

import ads.bid.BidRequestResult
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerConfig
import app.banner4.BannerAd
import app.util.ViewUtils
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BannerLoadListener(private val request: BannerDalvaVelParams, private val loader: BidMachineBannerLoader, private val startTime: Long, private val placementId: String, private val adInfo: BannerConfig, private val bannerView: BannerView, private val bannerRequest: BannerRequest, private val loaded: AtomicBoolean, private val continuation: CancellableContinuation<BidRequestResult<BannerAd>>, private val galdaLor: Double) : SimpleBannerListener() {
    override fun onAdLoadFailed(bannerView: BannerView, bmError: BMError) {
        // The flag is still true unless onAdLoaded already handed the view to an ad, which then
        // owns its teardown; only an unclaimed view is destroyed here.
        if (this.loaded.get()) {
            this.bannerView.setListener(null)
            this.bannerView.destroy()
            ViewUtils.detach(this.bannerView)
        }
        val createFailure = this.loader.createFailure(this.placementId, bmError.message)
        // The isActive check skips resuming a continuation that was cancelled or already resumed,
        // since a second resume throws.
        if (this.continuation.isActive) {
            this.continuation.resume(createFailure)
        }
    }

    override fun onAdLoaded(bannerView: BannerView) {
        val auctionResult = bannerView.getAuctionResult()
        // A missing auction result falls back to the request floor: price 1.5 gives revenue 1.5,
        // null gives minPrice.
        val revenue = if (auctionResult != null) auctionResult.price else request.minPrice
        val type = this.loader.adType
        val id = this.request.impressionId
        val timestamp = this.loader.calendar.currentTimeMillis()
        val dalvaVel = (this.loader.provider as BidMachineBannerInfo).dalvaVel
        val auctionResult2 = bannerView.getAuctionResult()
        val creativeId = auctionResult2?.creativeId
        val auctionResult3 = bannerView.getAuctionResult()
        val demandSource = auctionResult3?.demandSource
        // ttl receives startTime, which the loader fills with its timeout argument.
        val adData = AdData2(type, id, revenue, ttl = this.startTime, timestamp = timestamp, network = dalvaVel, adUnit = this.placementId, creativeId = creativeId, adSource = demandSource)
        val eventReporter = BannerEventReporter(adData, this.adInfo, true, this.request, this.loader.bidConfig)
        val create = BidMachineBannerAd(this.bannerView, adData, eventReporter, this.bannerRequest)
        // Clearing the flag marks the view as owned by the new ad, so a later failure callback no
        // longer destroys it.
        this.loaded.set(false)
        val bidRequestResult = BidRequestResult.Success(this.loader.adNetwork, this.loader.getPriority(), this.placementId, this.galdaLor, revenue, create)
        if (this.continuation.isActive) {
            this.continuation.resume(bidRequestResult)
        }
    }
}
