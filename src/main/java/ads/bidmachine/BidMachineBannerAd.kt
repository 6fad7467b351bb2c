/*
 * Wraps a loaded BidMachine BannerView as an AbstractBanner. It installs a click listener on
 * construction, reveals the view on show only if the transition to state 1 succeeds, and on
 * destroy hides, detaches and destroys the view before dropping it. The isLoading and isShowing2
 * getters report a mediation win or loss to the request and return true in both cases.
 */
package ads.bidmachine

import android.view.View
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.util.ViewUtils
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerView

internal class BidMachineBannerAd(bannerView: BannerView, adData: AdData2, logger: BannerEventReporter, private val adRequest: AdRequest<*, *, *>) : AbstractBanner(adData, logger) {
    private var bannerView: BannerView? = bannerView

    init {
        bannerView.setListener(
            BannerClickListener(
                this
            )
        )
    }

    override fun destroy() {
        val bannerView = this.bannerView
        if (bannerView != null) {
            bannerView.setListener(null)
            bannerView.visibility = View.GONE
            ViewUtils.detach(bannerView)
            bannerView.destroy()
        }
        // With the reference cleared, a repeated destroy skips the view teardown and show returns
        // false.
        this.bannerView = null
        super.destroy()
    }

    override val isLoading: Boolean get() {
        adRequest.notifyMediationWin()
        return true
    }

    override val isShowing2: Boolean get() {
        adRequest.notifyMediationLoss()
        return true
    }

    override fun getView(): View? {
        return this.bannerView
    }

    override fun show(): Boolean {
        val bannerView = this.bannerView
        if (bannerView != null && tryTransition(1)) {
            bannerView.visibility = View.VISIBLE
            return true
        }
        return false
    }
}
