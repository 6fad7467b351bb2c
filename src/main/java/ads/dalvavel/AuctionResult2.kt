/*
 * Models an auction outcome: either a loaded ad with its network and optional reuse data, or a
 * failure carrying a short code string such as NO_FILL or TIMEOUT.
 */
package ads.dalvavel

import ads.cache.AdReuseResult
import app.banner4.BannerAd
import app.interstitial.InterstitialAd2
import app.rewarded2.RewardedAdapter
import com.lorrafen.ads.AdNetwork

internal sealed class AuctionResult2<out AdT : Any> {
    /**
     * Auction was successful. Contains an [ad] that was loaded.
     */
    data class Success<out AdT: Any>(
        val ad: AdT,
        val adNetwork: AdNetwork,
        val bidInfo: AdReuseResult?
    ) : AuctionResult2<AdT>() {
        /**
         * Overrides the data-class string so logs show only the upper-cased network name for
         * banner, interstitial and rewarded ads, and UNKNOWN for any other ad type.
         */
        override fun toString(): String {
            val name = when (ad) {
                is BannerAd -> ad.adState.network.networkName.uppercase()
                is InterstitialAd2 -> ad.adState.network.networkName.uppercase()
                is RewardedAdapter -> ad.adState.network.networkName.uppercase()
                else -> "UNKNOWN"
            }
            return "Success: $name"
        }
    }

    /**
     * Auction has finished without a winner; [error] describes the reason.
     */
    data class Failure(val error: String) : AuctionResult2<Nothing>() {
        override fun toString(): String = "Fail(error=$error)"
    }
}
