package app.applovin

import ads.bid.BidRequestResult
import ads.module.AdModuleDependencies
import adunit.AdUnitKey
import app.banner2.BannerAdapter
import app.banner4.BannerContainer2
import com.lorrafen.ads.AdType

/*
 * The AppLovin post-bid banner loader's names for the post-bid pieces it is built on.
 */

internal fun BannerAdapter<*, *>.createFailure(adUnitId: String, message: String?): BidRequestResult.Fail =
    createFailure(adUnit = adUnitId, issue = message)

/** The ad type a loaded banner's data names. */
internal val ApplovinBannerLoader.base: AdType get() = adType

/** The clock a loaded banner's time is read from. */
internal val ApplovinBannerLoader.clock: AdModuleDependencies get() = calendar

/** The AppLovin post-bid price lookup and its config. */
internal val ApplovinBannerLoader.adapterData: ApplovinBannerData get() = provider

/** A price bucket's price: the floor the MAX view is asked to beat. */
internal val AdUnitKey.floor: Double get() = price

/** The registered container's view context. */
internal val BannerContainer2.context: android.content.Context get() = getContext()
