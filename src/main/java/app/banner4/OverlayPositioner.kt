/*
 * Places a zoned overlay when it runs. The alignment is read at run time, then the overlay's x
 * offset inside the container is computed and the sizes are logged. The overlay is added, stored
 * weakly on the container, and its clicks are reported as zoned.
 */
package app.banner4

import android.view.View
import config.Place
import easybanner.EasyBannerLogger
import java.lang.ref.WeakReference
import java.util.logging.Level

/**
 * [Runnable] that positions the overlay over the banner and adds it to the container
 * @see Place
 */
internal class OverlayPositioner(
    private val overlay: View,
    private val alignment: () -> Place,
    private val containerWidth: Int,
    private val bannerWidth: Int,
    private val overlayWidth: Int,
    private val bannerView: View,
    private val container: BannerContainer2,
) : Runnable {

    override fun run() {
        val alignment = alignment()
        // Ordinal 0 puts the overlay's right edge on a centered banner's right edge. For example,
        // container 1080, banner 720 and overlay 200 give (1800/2)-200 = 700. Ordinal 1 uses the
        // banner's actual left edge. Ordinal 2 centers the overlay in the container, giving
        // 540-100 = 440. Integer division truncates before toFloat.
        val xPos = when (alignment.ordinal) {
            0 -> (containerWidth + bannerWidth) / 2 - overlayWidth
            1 -> bannerView.left
            2 -> {
                val widthOffset = 2
                containerWidth / widthOffset - overlayWidth / widthOffset
            }
            else -> throw NoWhenBranchMatchedException()
        }.toFloat()
        val log = EasyBannerLogger
        if (log.isEnabled) {
            val message = "[CC_PROTECT] apply protection: " +
                "[containerWidth = ${containerWidth}px, " +
                "bannerWith = ${bannerWidth}px, " +
                "overlayWidth = ${overlayWidth}px, " +
                "xPos = ${xPos}px" +
                "]"
            log.logger.log(Level.FINE, message)
        }
        overlay.setX(xPos)
        container.bannerView.addView(overlay)
        container.overlayViewRef = WeakReference(overlay)
        overlay.setOnClickListener { container.onOverlayClicked(zoned = true) }
    }
}
