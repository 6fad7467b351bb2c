/*
 * Draws the full-width overlay. It first removes any existing overlay, then builds a clickable
 * view as wide as the container and as tall as its parent.
 */
package app.banner4

import android.view.View
import android.widget.FrameLayout
import easybanner.EasyBannerLogger
import java.lang.ref.WeakReference
import java.util.logging.Level

/**
 * Draws an overlay over the full width of the banner container
 */
internal class OverlayDrawCoroutine(private val container: BannerContainer2) {

    suspend operator fun invoke(): View {
        container.removeOverlayAwait()
        val log = EasyBannerLogger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CC_PROTECT] drawFullBannerOverlay.")
        }
        // The width is read immediately, so it is 0 if the container has not been laid out yet.
        val containerWidth = container.bannerView
            .getWidth()
        val overlay = View(container.getContext())
        // -1 is MATCH_PARENT for the height.
        val layoutParams = FrameLayout.LayoutParams(containerWidth, -1)
        overlay.setLayoutParams(layoutParams)
        overlay.isClickable = true
        overlay.isFocusable = true
        // The add, the weak reference and the click listener run in a later main-loop pass. The
        // view is returned before that pass runs.
        container.bannerView.post {
            container.bannerView.addView(overlay)
            container.overlayViewRef = WeakReference(overlay)
            overlay.setOnClickListener { container.onOverlayClicked(zoned = false) }
        }
        container.relayout()
        return overlay
    }
}
