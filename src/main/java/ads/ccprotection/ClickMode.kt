package ads.ccprotection

/**
 * Which full overlay is active. It decides the action reported when that overlay is clicked.
 */
sealed class ClickMode {

    /**
     * Full overlay shown for the configured delay after a banner is shown.
     */
    data object DelayClick : ClickMode()

    /**
     * Full overlay shown after a banner click.
     */
    data object StopClick : ClickMode()
}
