package app.ads.admanager

import com.google.android.gms.ads.AdListener

/**
 * Installed after load in place of the load listener, so opening moves the banner to state 2.
 */
internal class AdOpenedListener(private val banner: AdManagerBannerAd) : AdListener() {

    /**
     * Requests the banner's transition to state 2 when the ad opens.
     */
    override fun onAdOpened() {
        banner.tryTransition(2)
    }
}
