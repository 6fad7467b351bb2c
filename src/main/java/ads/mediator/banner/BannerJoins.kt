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

/** Whether the request's floor is on, as the MAX banner loader asks it. */
internal val CustomFloorData.enabled: Boolean get() = isEnabled

/** The Amazon config's banner part, as the MAX banner's bid loader names it. */
internal val ads.amazon.AmazonConfig.banner: ads.amazon.AmazonAdTypeConfig get() = bannerConfig

/** A logger as the MAX banner's bidding loaders reach it. */
internal val logging.Logger2.log: logging.Logger2 get() = this

/** Detaches the view's listeners and marks it free, as the bidding loaders call it. */
internal fun BannerAdView.clear() = clearBanner(this)

/** The container itself, as the bidding loaders ask the view pool for it. */
internal fun BannerContainer.bannerContainer(): BannerContainer = this

/** Reports a bidding attempt, as the bidding loaders name it. */
internal fun app.bidding.AdAttemptTracker.addBidding(attempt: bidding.BiddingAttemptDataImpl) = reportAdAttempt(attempt)

/** The bidding config in the forms the bidding loaders read it. */
internal fun ads.maxconfig.BiddingConfig.getFloors(): List<ads.maxconfig.GaldaLor> = floors
internal fun ads.maxconfig.BiddingConfig.getAdUnitName(): String = adUnitId
internal fun ads.maxconfig.BiddingConfig.getMediatorUnit(): BiddingMode = BiddingMode(mode.value)
internal val ads.maxconfig.BiddingConfig.modeConfig: BiddingMode get() = getMediatorUnit()

/** The bidding mode's code as the attempts report it. */
internal data class BiddingMode(val key: Int) {
    val mode: Int get() = key
}

/** A bidding floor's price, as the bidding loaders name it. */
internal val ads.maxconfig.GaldaLor.customFloor: Double get() = value

/** The impression a MAX ad was loaded for. */
internal val MaxAdInfo.impressionId: AdId get() = adId

/** Where the banner is shown, as the revenue listener passes it on. */
internal val BannerMediatorParams.bannerPosition: String get() = placement
