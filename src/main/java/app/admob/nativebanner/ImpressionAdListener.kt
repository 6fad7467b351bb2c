/*
 * Handler the presenter installs: a click calls the owner's tryTransition(2), and an impression
 * calls tryTransition(1).
 */
package app.admob.nativebanner

import com.google.android.gms.ads.AdListener

internal class ImpressionAdListener(
    private val owner: NativeBannerPresenter
) : AdListener() {

    override fun onAdClicked() {
        owner.tryTransition(2)
    }

    override fun onAdImpression() {
        owner.tryTransition(1)
    }
}
