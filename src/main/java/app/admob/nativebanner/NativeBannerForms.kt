package app.admob.nativebanner

import ads.admob.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob3.AdMobWrapperImpl
import ads.bid.BidRequestResult
import ads.dependencies.AdsDependencies
import adunit.AdUnitKey
import app.adconfig.DalvaVelConfig
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.ads.model2.MediaType2
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import app.banner4.BannerContainer2
import app.banner4.BannerPosition
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import java.util.logging.Level
import logging.Logger2

/*
 * The AdMob native banner loader's names for the post-bid pieces it is built on.
 */

/** The AdMob network's current config. */
internal fun AdMobWrapperImpl.config(): DalvaVelConfig = config

/** The native banner's post-bid settings. */
internal fun DalvaVelConfig.nativeDalvaVel(): AdMobDalvaVelBannerNativeConfigImpl = dalvaVelNativeBannerConfig

/** The layout the config picks for the native banner. */
internal val AdMobDalvaVelBannerNativeConfigImpl.adTemplate: AdTemplate get() = template

/** Whether the native banner takes the container's full width. */
internal val AdMobDalvaVelBannerNativeConfigImpl.smart: Boolean get() = isSmart

internal fun Logger2.log(level: Level, message: String) = delegate.log(level, message)

/** A loaded native banner's data: the bid price is its revenue, the load's start its timestamp. */
internal fun AdData2(
    adType: AdType,
    impressionId: AdId,
    requestPrice: Double,
    expireTime: Long,
    loadTime: Long,
    adNetwork: AdNetwork,
    placement: String?,
    responseId: String?,
    adUnit: String?,
    mediaType: MediaType2?,
): AdData2 = AdData2(
    adType = adType,
    id = impressionId,
    revenue = requestPrice,
    timestamp = expireTime,
    ttl = loadTime,
    network = adNetwork,
    networkPlacement = placement,
    explicitCreativeId = responseId,
    adUnit = adUnit,
    initialMediaType = mediaType,
)

/** The banner's reporter: placed where the container puts it, its revenue reported on show when serveOnPause. */
internal fun BannerEventReporter(
    impressionData: AdData2,
    bannerPosition: BannerPosition,
    serveOnPause: Boolean,
    bannerRequestParams: BannerDalvaVelParams,
    dependencies: AdsDependencies,
): BannerEventReporter = BannerEventReporter(
    impressionData = impressionData,
    position = bannerPosition,
    revenueEnabled = serveOnPause,
    loadParams = bannerRequestParams,
    di = dependencies,
)

internal fun BannerAdapter<*, *>.createSuccess(
    adUnit: String,
    adChain: AdUnitKey?,
    galdaLor: Double,
    outBanner: BannerAd,
): BidRequestResult.Success<BannerAd> = createSuccess(adUnit = adUnit, key = adChain, price = galdaLor, adObj = outBanner)

/** The registered container's view context. */
internal val BannerContainer2.context: android.content.Context get() = getContext()
