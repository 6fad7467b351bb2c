package ads.banner

import adstate.AdContainer
import app.adunit.AdUnitKey
import app.banner4.AbstractBanner
import app.banner4.BannerAd
import app.waterfall.WaterfallInfo
import ads.mediator.banner.MaxBannerAd
import ads.mediator.banner.ShowRequest

internal sealed interface BidResult : AdContainer<BannerAd> {

    /** The MAX banner loaders' names for the results. */
    companion object {
        fun ErrorResult(errorMessage: String, waterfallInfo: WaterfallInfo? = null): BidResult =
            Error(errorMessage, waterfallInfo)

        /** A MAX banner loaded by a bidding loader at [floor] (its revenue per mille). */
        fun SuccessResult2(ad: MaxBannerAd, waterfallInfo: WaterfallInfo?, floor: app.floor.CustomFloorData): BidResult =
            Success(ad, waterfallInfo, floor.value)

        /** A loaded MAX banner, shown through its own view; [price] is its revenue per mille. */
        fun SuccessResult(showRequest: ShowRequest, waterfallInfo: WaterfallInfo?, price: AdUnitKey): BidResult =
            Success(
                MaxBannerAd(showRequest.adView, showRequest.ad, showRequest.reporter, null),
                waterfallInfo,
                price
            )
    }

    data class Error(
        val error: String,
        override val adInfo: WaterfallInfo?
    ) : BidResult {
        /**
         * For errors raised before any waterfall exists, so adInfo is null.
         */
        constructor(error: String) : this(error, null)
    }

    data class Success(
        override val ad: AbstractBanner,
        override val adInfo: WaterfallInfo?,
        override val adConfig: AdUnitKey?,
    ) : BidResult, AdContainer.LoadedAdContainer<BannerAd> {
        /**
         * Shows only the uppercased network name, not the whole ad.
         */
        override fun toString() = "Success: ${ad.adState.network.networkName.uppercase()}"
    }

    data class UnrecoverableError(
        val error: String
    ) : BidResult {
        /**
         * Always null: an unrecoverable error carries no waterfall.
         */
        override val adInfo: WaterfallInfo? get() = null
    }
}
