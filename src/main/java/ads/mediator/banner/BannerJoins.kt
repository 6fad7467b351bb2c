package ads.mediator.banner

import android.app.Activity
import ads.banner.BannerMediatorParams
import ads.impression.ImpressionCounter
import ads.maxconfig.MediationConfig
import ads.maxmapping.MaxAdInfo
import app.ads.banner.BannerEventReporter
import app.ads.model.TypedAdUnit
import app.ads.model2.AdId
import app.banner4.BannerContainer
import app.floor.CustomFloorData
import bannerlog.BannerLog
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import java.util.logging.Level

/** The main loader of the MAX banner auction, as its load coroutine names it. */
internal typealias MainBannerMaxMediatorLoader = BiddingBannerLoader

/** The banner log, as the view pool's preparation names it. */
internal object EasyLog {
    fun fine(message: () -> String) {
        if (BannerLog.isEnabled) BannerLog.logger.log(Level.FINE, message())
    }

    fun config(message: () -> String) {
        if (BannerLog.isEnabled) BannerLog.logger.log(Level.CONFIG, message())
    }
}

/** The providers whose display is reported by the listener, as the banner names them. */
internal val AdUnitIdSet.providers: Set<String> get() = adUnitIds

/** Detaches the view's listeners and marks it free, as the load coroutine calls it. */
internal fun BannerAdView.clearBanner() = clearBanner(this)

/** Fills the pool with new banner views for [adUnit], added to [callback]'s overlay. */
internal suspend fun fillViewPool(
    viewPool: BannerViewPool,
    config: MediationConfig,
    activity: Activity,
    adUnit: TypedAdUnit,
    callback: BannerContainer,
) = FillViewPoolContinuation(viewPool, config, activity, adUnit, callback).fillViewPool()

/** A new banner view for [adUnit]. */
internal fun createBannerView(
    adUnit: TypedAdUnit,
    activity: Activity,
    config: MediationConfig,
    viewPool: BannerViewPool,
): BannerAdView = CreateBannerViewContinuation(adUnit, activity, config, viewPool).createBannerView()

/** A loaded MAX banner ready to be shown: its view, its ad data and its event reporter. */
internal data class ShowRequest(
    val adView: BannerAdView,
    val ad: MaxAdInfo,
    val reporter: BannerEventReporter,
    val priceCeiling: ImpressionCounter?,
)

/** Reports each paid impression of a MAX banner loaded by [loader] to the MAX network. */
internal class ImageSource(
    private val loader: BiddingBannerLoader,
    private val adId: AdId,
    private val startTime: Long,
    private val floor: CustomFloorData,
    private val adUnitId: String?,
    private val params: BannerMediatorParams,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.adsManager.onRevenuePaid(
            MaxAdInfo.create(ad, AdType.BANNER, adId, startTime, -1L, floor, adUnitId, null),
            params.placement
        )
    }
}

/** The MAX banner ad, as the banner's load callback names it. */
internal typealias MaxBannerAd = BannerAd

/** The price ceiling of an ad type, as the MAX banner load names it. */
internal fun ImpressionCounter.getCeiling(type: AdType): Double? = getFloorPrice(type)

/** The floor of the request, as the MAX banner load names it. */
internal val CustomFloorData.floor: adunit.AdUnitKey? get() = value

/** A floor's price, as the MAX banner load names it. */
internal val adunit.AdUnitKey.customFloor: Double get() = price

/** The ad's media type, as the MAX banner load asks it. */
internal fun app.ads.model2.AdData2.mediaType(): app.ads.model2.MediaType2? = mediaType

/** The ad's mediation id, as the MAX banner load names it. */
internal val app.ads.model2.AdData2.adKey: String? get() = mediationId

/**
 * Stands where the MAX banner's bidding loaders go (`BiddingBannerMaxMediatorLoader`,
 * `BiddingAdUnitsBannerMaxMediatorLoader`, still held): it bids nothing, so the auction takes the
 * main loader's banner, as it does with banner bidding off in the config.
 */
internal class NoBiddingBannerLoader(
    adsManager: ads.maxmapping.MaxAdsManager,
    config: MediationConfig,
    biddingConfig: ads.maxconfig.BiddingConfig,
    viewPool: BannerViewPool,
    clock: Any,
    attemptLogger: app.bidding.AdAttemptTracker,
    loggerDi: ads.dependencies.AdsDependencies,
    attemptTracker: app.ads.attempts.ControllerAttemptTracker,
    applicationTracker: app.ads.utils.AppForegroundTracker,
    retryStrategy: ads.statefix.RetryStrategy,
) : app.mediation.BaseMaxMediatorLoader<app.banner4.Banner, BannerMediatorParams>(applicationTracker) {

    override val type: com.lorrafen.ads.AdProvider get() = com.lorrafen.ads.AdProvider.MAX_MULTI

    override suspend fun prepareAd(params: BannerMediatorParams, instance: AdId) {
        publishResult(ads.banner.BidResult.Error("Bidding disabled."))
    }

    override fun loadAd(muteProgrammatic: Boolean): adstate.AdContainer<app.banner4.Banner> {
        publishResult(ads.banner.BidResult.Error("Bidding disabled."))
        return result
    }
}

/** Whether the request's floor is on, as the MAX banner loader asks it. */
internal val CustomFloorData.enabled: Boolean get() = isEnabled

/** The Amazon config's banner part, as the MAX banner's bid loader names it. */
internal val ads.amazon.AmazonConfig.banner: ads.amazon.AmazonAdTypeConfig get() = bannerConfig
