package app.interstitial4

import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import java.util.Locale
import adstate.AdContainer
import app.interstitial.InterstitialAd2
import app.waterfall.WaterfallInfo
import adunit.AdUnitKey

sealed interface InterstitialMediatorResult : AdContainer<InterstitialAd2> {

    /**
     * adInfo defaults to null for failures that carry no waterfall info.
     */
    class FailResult(
        val message: String,
        override val adInfo: WaterfallInfo? = null
    ) : InterstitialMediatorResult {
        override fun toString(): String = "Fail: $message"
    }

    class SuccessResult2(
        override val ad: InterstitialImpl,
        override val adInfo: WaterfallInfo?,
        override val adConfig: AdUnitKey?
    ) : InterstitialMediatorResult, AdContainer.LoadedAdContainer<InterstitialAd2> {

        /**
         * Locale.ROOT keeps the uppercased network name the same whatever the device locale, for
         * example in Turkish.
         */
        override fun toString(): String = "Success: ${ad.getImpressionData().getNetwork().getNetworkName().uppercase(Locale.ROOT)}"
    }
}
