package app.banner

import ads.dependencies.AdsDependencies
import admobconfig.AdMobDalvaVelAuctionConfig
import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerContainer2
import app.banner4.BannerPosition
import app.impressions.AdImpressionTracker
import app.impressions.AdMobMediationImpressionData
import app.talnetix.TalneTixReporter
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/*
 * The AdMob post-bid banner loader's names for the post-bid pieces it is built on.
 */

/** The ad type a loaded banner's data names. */
internal val AdMobDalvaVelLoader.instanceType: AdType get() = adType

/** The banner network's price lookup and config. */
internal val AdMobDalvaVelLoader.module: BannerModule get() = provider

/** A banner request's impression id, which the banner's data carries. */
internal val BannerDalvaVelParams.peerName: AdId get() = impressionId

/** Where the registered container places its banners. */
internal val BannerContainer2.position: BannerPosition get() = bannerPosition

/** The registered container's view context. */
internal val BannerContainer2.context: android.content.Context get() = getContext()

/** A price bucket's price. */
internal val AdUnitKey.value: Double get() = price

internal fun BannerModule.getSettings(): AdMobDalvaVelAuctionConfig = settings

internal fun AdMobDalvaVelAuctionConfig.isDynamicEnabled(): Boolean = isDynamicEnabled

internal fun AdMobDalvaVelAuctionConfig.getAmazonAdmobConfig(): AmazonAdmobConfig = amazonAdmobConfig

/** The banner's reporter: placed where the container puts it, its revenue reported on show when showDelay. */
internal fun BannerEventReporter(
    adData: AdData2,
    layout: BannerPosition,
    showDelay: Boolean,
    params: BannerDalvaVelParams,
    reportsApi: AdsDependencies,
): BannerEventReporter = BannerEventReporter(
    impressionData = adData,
    position = layout,
    revenueEnabled = showDelay,
    loadParams = params,
    di = reportsApi,
)

/** A mediated AdMob banner's paid event, tracked as the impression's revenue. */
internal fun AdImpressionTracker.track(data: AdMobMediationImpressionData) = onSuccess(data)

internal fun AdMobMediationImpressionData(
    revenue: Double,
    adNetwork: AdNetwork,
    networkPlacement: String?,
    mediationId: String?,
): AdMobMediationImpressionData = AdMobMediationImpressionData(
    revenue = revenue,
    network = adNetwork,
    networkPlacement = networkPlacement,
    mediationId = mediationId,
)

internal fun TalneTixReporter.reportRevenue(type: AdType, revenueUsd: Double) = reportRevenue(type, revenueUsd)
