/*
 * Maps each CcProtectionOverlayState to a change on the container. NoProtection removes the
 * overlay, FullBannerOverlay draws one across the whole container, and ZonedBannerOverlay draws
 * one over a zone of the tracked banner. Both drawing paths switch to the main dispatcher because
 * they create and touch views.
 */
package app.banner4

import ads.ccprotection.CcProtectionOverlayState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BannerContainerEventCollector(private val container: BannerContainer2) {

    suspend fun onOverlayState(it: CcProtectionOverlayState) {
        when (it) {
            // delete
            CcProtectionOverlayState.NoProtection -> {
                container.removeOverlayAwait()
            }
            // show
            is CcProtectionOverlayState.FullBannerOverlay -> {
                withContext(Dispatchers.Main) {
                    OverlayDrawCoroutine(container = container)()
                }
            }

            // show
            is CcProtectionOverlayState.ZonedBannerOverlay -> {
                // A zoned overlay needs the tracked banner's view. If there is no banner or no
                // view yet, nothing is drawn.
                val view = container.listenerRef?.get()?.getBannerView() ?: return
                withContext(Dispatchers.Main) {
                    // The providers read place and zone from this state each time they are called.
                    container.drawZonedBannerOverlay(
                        bannerView = view,
                        configProvider = { it.place },
                        zoneRatioProvider = { it.zone }
                    )
                }
            }
        }
    }

}
