/*
 * Forwards Pangle banner clicks to the banner's tryTransition(2) and ignores the show and dismiss
 * callbacks.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener

internal class BannerInteractionListener(
    val banner: PangleBannerAd,
) : PAGBannerAdInteractionListener {

    override fun onAdShowed() {
        // do nothing
    }

    override fun onAdClicked() {
        banner.tryTransition(2)
    }

    override fun onAdDismissed() {
        // do nothing
    }
}
