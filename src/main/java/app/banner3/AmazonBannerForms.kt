package app.banner3

import ads.bid.BidRequestResult
import ads.module.AdModuleDependencies
import app.banner2.BannerAdapter
import app.banner4.BannerContainer2
import com.lorrafen.ads.AdType

/*
 * The Amazon banner loader's names for the post-bid pieces it is built on.
 */

internal fun BannerAdapter<*, *>.failure(adUnit: String, issue: String?): BidRequestResult.Fail =
    createFailure(adUnit, issue)

/** The ad type a loaded banner's data names. */
internal val AmazonBannerDalvaVelAdapter.config: AdType get() = adType

/** The clock a loaded banner's time is read from. */
internal val AmazonBannerDalvaVelAdapter.settings: AdModuleDependencies get() = calendar

/** The registered container's view context. */
internal val BannerContainer2.context: android.content.Context get() = getContext()
