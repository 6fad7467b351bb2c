package app.ads.inmobi2

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * InMobi's [BannerAdEventListener] that forwards banner clicks to [InMobiBannerAd].
 */
internal class BannerClickListener(
    val banner: InMobiBannerAd,
) : BannerAdEventListener() {

    /**
     * Notifies the banner that the ad was clicked.
     */
    override fun onAdClicked(ad: InMobiBanner, params: MutableMap<Any, Any>?) {
        // Passes transition 2 for a click. The banner's state machine decides whether it applies
        // from the current state.
        banner.tryTransition(2)
    }
}
