/*
 * Forwards the SDK's ad-opened event to the banner as tryTransition(2).
 */
package app.banner

import com.google.android.gms.ads.AdListener

internal class OpenedAdListener(val parent: BannerAd) : AdListener() {

    override fun onAdOpened() {
        parent.tryTransition(2)
    }

}
