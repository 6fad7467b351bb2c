/*
 * Wraps a loaded InMobi banner as an app banner. Construction installs a click listener, show
 * places the banner as an overlay in the container, and destroy detaches and releases it. Because
 * destroy sets the field to null, show returns false and getView returns null afterwards.
 */
package app.ads.inmobi2

import android.view.View
import android.widget.FrameLayout
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.AbstractBanner
import app.banner4.BannerContainer2
import app.util.removeFromParentView
import com.lorrafen.solitaire.klondike.free.R
import com.inmobi.ads.InMobiBanner

/**
 * Banner ad backed by an [InMobiBanner] that is shown in [bannerContainer].
 */
internal class InMobiBannerAd(
    inMobiBanner: InMobiBanner,
    adData: AdData2,
    bannerEventCallback: BannerEventReporter,
    val bannerContainer: BannerContainer2,
) : AbstractBanner(adData, bannerEventCallback) {

    /**
     * The listener is set while the field is initialised, so clicks reach tryTransition(2) as soon
     * as the ad exists.
     */
    var inMobiBanner: InMobiBanner? = inMobiBanner.apply {
        setListener(
            BannerClickListener(this@InMobiBannerAd)
        )
    }

    /**
     * A second call skips the banner steps because the field is already null, but it still calls
     * the base destroy.
     */
    override fun destroy() {
        inMobiBanner?.let { banner ->
            banner.visibility = View.GONE
            banner.removeFromParentView()
            banner.destroy()
        }
        inMobiBanner = null
        super.destroy()
    }

    override fun getView(): View? = inMobiBanner

    override fun show(): Boolean {
        val banner = inMobiBanner ?: return false

        // When the transition is refused, nothing is added to the container.
        if (!tryTransition(1)) {
            return false
        }

        val resources = bannerContainer.context.resources
        // The size comes from dimension resources, not from the 320x50 or 728x90 size set at load
        // time, and the gravity follows the container's banner position.
        val params = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.easy_banner_width),
            resources.getDimensionPixelSize(R.dimen.easy_banner_height),
            bannerContainer.bannerPosition.gravity
        )
        bannerContainer.addOverlay(banner, params)

        banner.visibility = View.VISIBLE
        return true
    }
}
