/*
 * Wraps a loaded LevelPlay banner view as an AbstractBanner. Construction replaces the manager's
 * load listener with a click listener. show makes the view visible only when tryTransition(1)
 * allows it. destroy hides the view, drops it and runs destroyCallback so the manager can reuse
 * the slot.
 */
package app.ads.melvelix

import android.view.View
import app.ads.banner.BannerEventReporter
import app.banner4.AbstractBanner
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import ads.ironsource3.IronSourceAdEvent

internal class MelveLixBannerWrapper(
    view: LevelPlayBannerAdView,
    event: IronSourceAdEvent,
    reporter: BannerEventReporter,
    private val destroyCallback: () -> Unit,
) : AbstractBanner(
    impressionData = event,
    logger = reporter,
) {

    override val isReady: Boolean = true

    private var view: LevelPlayBannerAdView? = view

    override fun getView(): View? = view

    init {
        view.setBannerListener(BannerClickListener(this))
    }

    override fun destroy() {
        view?.also {
            it.setBannerListener(null)
            it.apply {
                // The view is hidden and pushed behind its siblings rather than removed, because
                // the manager keeps it in its pool and container for later loads.
                alpha = 0.0f
                translationZ = -1.0f
            }
        }
        // Once the view is null, show returns false.
        view = null
        destroyCallback.invoke()
        super.destroy()
    }

    override fun show(): Boolean {
        val view = view ?: return false
        val canShow = tryTransition(1)
        if (canShow) {
            view.apply {
                alpha = 1.0f
                translationZ = 0.0f
                visibility = View.VISIBLE
            }
        }
        return canShow
    }
}
