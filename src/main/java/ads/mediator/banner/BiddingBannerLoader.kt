/*
 * Main banner loader in the auction. prepareAd calls requestBid, which takes an ad unit, a pooled
 * view and the container's root layout. It then runs a MainBannerLoadCoroutine inside
 * coroutineScope, so requestBid returns only after that coroutine and its children finish.
 * Outcomes leave through publishResult. loadAd publishes an error named by the last MAX error,
 * then clears currentBanner when forced or while firstLoad is true.
 */
package ads.mediator.banner

import com.lorrafen.ads.AdProvider
import app.adunit.getAdUnit
import app.banner4.rootLayout
import ads.maxconfig.isEnabled
import adstate.AdContainer
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.dependencies.AdsDependencies
import ads.impression.ImpressionCounter
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediationConfig
import ads.maxmapping.MaxAdsManager
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.ads.utils.AppForegroundTracker
import app.adunit.AdUnitController
import app.banner4.Banner
import app.floor.CustomFloorData
import app.mediation.BaseMaxMediatorLoader
import calendar.AdModuleDependencies
import com.lorrafen.ads.AdProviderType
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicBoolean

internal class BiddingBannerLoader(
    val adsManager: MaxAdsManager,
    val config: MediationConfig,
    val biddingConfig: BiddingConfig,
    private val bannerViewPool: BannerViewPool,
    private val adUnitController: AdUnitController,
    val priceCeiling: ImpressionCounter,
    val clock: AdModuleDependencies,
    val loggerDi: AdsDependencies,
    val amazonLoader: AmazonBannerLoader,
    val attemptTracker: ControllerAttemptTracker,
    applicationTracker: AppForegroundTracker
) : BaseMaxMediatorLoader<Banner, BannerMediatorParams>(applicationTracker) {

    val mediator: AdProviderType = AdProviderType.MEDIATOR
    /**
     * Starts true; this class never sets it to false.
     */
    val firstLoad = AtomicBoolean(true)

    var currentBanner: BannerAdView? = null

    override val type: AdProvider get() = mediator

    override suspend fun prepareAd(params: BannerMediatorParams, instance: AdId) = requestBid(params, instance)

    /** The error a cancelled load reports, named by the last MAX error. */
    private fun cancelReason(): String = errorName

    suspend fun requestBid(params: BannerMediatorParams, adId: AdId) {
        val adUnit = adUnitController.getAdUnit()
        // A null view, or a null root layout when no container is registered, both end in "No
        // Loader."
        val bannerAdView = bannerViewPool.loadBanner(config, adUnit)
        val rootLayout = bannerViewPool.currentLoader?.rootLayout

        if (bannerAdView == null || rootLayout == null) {
            publishResult(BidResult.Error("No Loader."))
            return
        }
        // The load start time is what the coroutine receives as its timeout argument.
        val startLoadTime = clock.now()
        // With bidding enabled, the floor is DISABLED. With bidding disabled, the floor comes from
        // params.customFloor when its enabled flag is true, and is CustomFloorData.ENABLED
        // otherwise.
        val customFloor = if (biddingConfig.isEnabled()) {
            CustomFloorData.DISABLED
        } else {
            params.customFloor.takeIf { it.enabled } ?: CustomFloorData.ENABLED
        }

        coroutineScope {
            MainBannerLoadCoroutine(
                loader = this@BiddingBannerLoader,
                floor = customFloor,
                timeout = startLoadTime,
                adView = bannerAdView,
                params = params,
                adId = adId,
                bannerConfig = rootLayout
            ).start(this)
        }
    }

    override fun loadAd(force: Boolean): AdContainer<Banner> {
        publishResult(BidResult.Error(cancelReason()))

        if (force || firstLoad.get()) {
            // clearBanner detaches the view's listeners and resets its loaded flag; the view
            // itself is not destroyed or removed from the pool.
            currentBanner?.let(::clearBanner)
            currentBanner = null
        }
        return result
    }
}
