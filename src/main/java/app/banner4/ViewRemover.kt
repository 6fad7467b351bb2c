package app.banner4

import android.view.View

/**
 * Takes view off the container's banner layout, if it is still there.
 */
internal class ViewRemover(
    private val view: View,
    private val container: BannerContainer2,
) : Runnable {
    override fun run() {
        if (view.parent === container.bannerView) {
            container.bannerView.removeView(view)
        }
    }
}
