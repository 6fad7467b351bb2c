/*
 * Builds a clickable strip over part of a banner, its width a percentage of the banner's laid-out
 * width. It first clears any earlier overlay through removeOverlayAwait. A job launched in the
 * container scope then waits for the banner view's next global layout through awaitWidth and sizes
 * a clickable view. That view goes to OverlayPositioner, posted on the banner layout, and relayout
 * follows.
 */
package app.banner4

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import bannerlogging.BannerLog
import config.Place
import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun BannerContainer2.drawZonedBannerOverlay(
        bannerView: View,
        configProvider: () -> Place,
        zoneRatioProvider: () -> Number,
) {
        // Cancels any earlier overlay job and posts removal of the current overlay view before a
        // new one is built.
        removeOverlayAwait()

        val logger = EasyBannerLogger
        val level = Level.FINE
        if (logger.enabled) {
                logger.javaLogger.log(level, "[CC_PROTECT] drawZonedBannerOverlay: config [place = ${configProvider().name}, zone = ${zoneRatioProvider()}]")
        }
        // Kept in overlayJob so a later removal or destroy can cancel it, even while it waits for
        // layout; under the scope's SupervisorJob a failure goes to BannerExceptionHandler.
        overlayJob = scope.launch {
                val containerWidth = this@drawZonedBannerOverlay.bannerView.width
                val bannerWidth = withContext(Dispatchers.Main) {
                        // wait for the next layout pass to read the view's width
                        async {
                                awaitWidth(bannerView)
                        }.await()
                }
                // The ratio is a percentage of the banner width; for example a zone of 30 on a 320
                // px banner gives 30 × 3.2 = 96 px.
                val px = (zoneRatioProvider().toFloat() * (bannerWidth / 100f)).roundToInt()
                val overlayView = View(getContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(
                                px,
                                FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        isClickable = true
                        isFocusable = true
                }

                val positioner = OverlayPositioner(
                        overlayView,
                        configProvider,
                        containerWidth,
                        bannerWidth,
                        px,
                        bannerView,
                        this@drawZonedBannerOverlay
                )
                this@drawZonedBannerOverlay.bannerView.post(positioner)

                this@drawZonedBannerOverlay.relayout()
        }
}

// Suspends until the view's next global layout and returns its width.
private suspend fun BannerContainer2.awaitWidth(view: View): Int =
        suspendCancellableCoroutine { continuation ->
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                                // Unregisters at once because global layout fires repeatedly and a
                                // second resume would throw.
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                continuation.resume(view.width)
                        }
                }
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // Drops the listener when the job is cancelled before a layout arrives.
                continuation.invokeOnCancellation {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
        }
