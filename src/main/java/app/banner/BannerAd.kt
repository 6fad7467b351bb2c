/*
 * Wraps a loaded AdView as a banner that is shown only when its state transition is accepted, and
 * that hides, detaches and destroys the view on teardown.
 */
package app.banner

import android.view.View

import com.google.android.gms.ads.AdView

import app.banner4.AbstractBanner

import app.util.ViewUtils

import impression.AdInfo

import app.ads.banner.BannerCallback

internal class BannerAd(
    adData: AdInfo,
    callback: BannerCallback
) : AbstractBanner(adData, callback) {

    var adView: AdView? = null

    override fun getView(): View? = adView

    /**
     * Returns false when the view is already gone or tryTransition(1) is refused. The view turns
     * visible only on success.
     */
    override fun show(): Boolean {
        val view = adView
        return if (view != null && tryTransition(1)) {
            view.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            ViewUtils.removeFromParent(it)
            it.destroy()
        }
        // Clearing the reference makes any later show call return false.
        adView = null

        super.destroy()
    }

}
