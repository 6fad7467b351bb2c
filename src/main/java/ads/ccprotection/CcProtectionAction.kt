package ads.ccprotection

/**
 * Actions sent to the analytics output. Only banners from supported networks produce them.
 */
internal sealed class CcProtectionAction {

    /**
     * Sent when a new banner from a supported network is shown.
     */
    data object BannerRefreshed : CcProtectionAction()

    /**
     * Sent when a banner is clicked or double clicked.
     */
    data object BannerClicked : CcProtectionAction()

    /**
     * Sent when the banner container is clicked.
     */
    data class ContainerClick(val clickType: Config.ClickType) : CcProtectionAction()

    /**
     * Sent when the full overlay is clicked in DelayClick mode.
     */
    data object DelayClickZoneClicked : CcProtectionAction()

    /**
     * Sent when the full overlay is clicked in StopClick mode.
     */
    data object StopClickZoneClicked : CcProtectionAction()

    /**
     * Sent when the hide zone is clicked.
     */
    data object HideZoneClicked : CcProtectionAction()
}
