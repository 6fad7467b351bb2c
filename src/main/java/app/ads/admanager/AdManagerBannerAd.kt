/*
 * Wraps a loaded Ad Manager view as a banner whose visibility and lifetime follow the
 * AbstractBanner state transitions.
 */
package app.ads.admanager

import addata.AdData
import android.view.View
import app.banner4.AbstractBanner
import app.ads.banner.BannerCallback
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.util.ViewUtils

internal class AdManagerBannerAd(
    ad: AdData,
    callback: BannerCallback
) : AbstractBanner(
    impressionData = ad,
    logger = callback
) {

    var adView: AdManagerAdView? = null

    override fun getView(): View? = adView

    /**
     * Shows only when a view is attached and tryTransition(1) succeeds, and otherwise returns
     * false and leaves visibility unchanged.
     */
    override fun show(): Boolean {
        return adView?.takeIf { tryTransition(1) }?.let {
            it.visibility = View.VISIBLE
            true
        } ?: false
    }

    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            ViewUtils.removeFromParent(it)
            it.destroy()
        }
        // Cleared so that getView returns null afterwards.
        adView = null
        super.destroy()
    }
}
