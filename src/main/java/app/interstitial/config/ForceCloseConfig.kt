/*
 * Settings for force-closing an interstitial: on/off, a delay in seconds, optional id lists.
 */
package app.interstitial.config

interface ForceCloseConfig {

    val isEnabled: Boolean

    val closeDelaySec: Int

    val appIds: Array<String>?

    val creativeId: Array<String>?

    val fallbackPlacements: Array<String>?
}
