package ads.ccprotection

import app.ads.model2.Ad2
import app.ads.banner2.GoogleCcProtectConfig

/**
 * A closed set of inputs, so a when over it must handle each subclass listed here. Most cases
 * carry the Ad2 impression they concern.
 */
internal sealed class CcProtectionEvent {
    /**
     * Carries a replacement GoogleCcProtectConfig for the feature.
     */
    data class UpdateConfig(
        val config: GoogleCcProtectConfig
    ) : CcProtectionEvent()

    /**
     * Contains the new visibility value to be set on the feature.
     *
     * @param isVisible True if visible, false if invisible.
     */
    data class ChangeBannerVisibility(val isVisible: Boolean) : CcProtectionEvent()

    /**
     * Contains data about the shown ad.
     *
     * @param impressionData Impression data of the ad.
     */
    data class BannerShowing(val impressionData: Ad2) : CcProtectionEvent()


    /**
     * Contains data about the impression of the clicked ad.
     *
     * @param impressionData Impression data of the ad.
     */
    data class BannerClicked(val impressionData: Ad2) : CcProtectionEvent()

    /**
     * Contains data about the impression of the double-clicked ad.
     *
     * @param impressionData Impression data of the ad.
     */
    data class BannerDoubleClicked(val impressionData: Ad2) : CcProtectionEvent()

    /**
     * Supposed to be called when the full banner overlay gets clicked.
     *
     * @param impressionData Impression data of the ad.
     */
    data class FullBannerOverlayClicked(val impressionData: Ad2) : CcProtectionEvent()

    /**
     * Supposed to be called when ad container gets clicked.
     *
     * @param clickType Type of the click.
     * @param impressionData Impression data of the ad.
     */
    data class ContainerClicked(
        val clickType: Config.ClickType,
        val impressionData: Ad2
    ) : CcProtectionEvent()

    /**
     * Supposed to be called when hide zone gets clicked.
     *
     * @param impressionData Impression data of the ad.
     */
    data class HideZoneClicked(val impressionData: Ad2) : CcProtectionEvent()
}
