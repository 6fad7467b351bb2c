package app.banner4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on Main. It cancels any pending draw, posts the view removal and clears the reference, so a
 * second call finds no overlay to remove.
 */
internal suspend fun BannerContainer2.removeOverlayAwait() = withContext(Dispatchers.Main) {
    /// cancel current job
    overlayJob?.cancel()
    /// remove from view
    overlayViewRef.get()?.let { overlayView ->
        bannerView.post(ViewRemover(view = overlayView, container = this@removeOverlayAwait))
        /// remove view reference
        overlayViewRef.clear()
    }
}
