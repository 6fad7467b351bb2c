/*
 * Models a mediator show outcome: either a failure message with optional waterfall info, or a
 * loaded ad.
 */
package app.interstitial4

import java.util.Locale
import adstate.AdContainer
import app.interstitial.InterstitialAd2
import app.waterfall.WaterfallInfo
import adunit.AdUnitKey

internal sealed interface InterstitialMediatorResult : AdContainer<InterstitialAd2> {

    /**
     * adInfo defaults to null when no waterfall ran.
     */
    class FailResult(
        val message: String,
        override val adInfo: WaterfallInfo? = null
    ) : InterstitialMediatorResult {
        override fun toString(): String = "Fail: $message"
    }

    class SuccessResult2(
        override val ad: InterstitialAd2,
        override val adInfo: WaterfallInfo?,
        override val adConfig: AdUnitKey?
    ) : InterstitialMediatorResult, AdContainer.LoadedAdContainer<InterstitialAd2> {

        /**
         * Locale.ROOT keeps the uppercasing the same on every device locale.
         */
        override fun toString(): String = "Success: ${ad.adState.network.networkName.uppercase(Locale.ROOT)}"
    }
}
