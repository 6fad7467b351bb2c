package ads.ccprotection

import config.Place

/**
 * Overlay the UI should display. The feature starts from NoProtection and falls back to it.
 */
sealed class CcProtectionOverlayState {

    /**
     * Do nothing
     */
    data object NoProtection : CcProtectionOverlayState()

    /**
     * Display banner full overlay view.
     */
    data class FullBannerOverlay(
        val type: ClickMode
    ) : CcProtectionOverlayState()

    /**
     * Display an overlay over a zone of the banner.
     */
    data class ZonedBannerOverlay(
        val place: Place,
        val zone: Int
    ) : CcProtectionOverlayState()
}
