package app.banner3

import android.view.View

/**
 * Handles banner ad clicks and opens.
 * See [DtbBannerAd]
 */
internal class BannerInteractionListener(
    private val banner: DtbBannerAd
) : BaseBannerListener() {

    /**
     * Forwards clicks and opens to the banner as transitions 2 and 1.
     */
    override fun onAdClicked(view: View?) {
        banner.tryTransition(2)
    }

    override fun onAdOpen(view: View?) {
        banner.tryTransition(1)
    }
}
