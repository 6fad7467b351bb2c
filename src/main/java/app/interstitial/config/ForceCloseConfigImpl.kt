/*
 * ForceCloseConfig backed entirely by constructor values.
 */
package app.interstitial.config

class ForceCloseConfigImpl(
    override val isEnabled: Boolean,
    override val closeDelaySec: Int,
    override val appIds: Array<String>?,
    private val creativeIds: Array<String>?,
) : ForceCloseConfig {

    /**
     * Always null here; no constructor argument feeds it.
     */
    override val fallbackPlacements: Array<String>?
        get() = null

    /**
     * Exposes the constructor's creativeIds under the interface's singular name.
     */
    override val creativeId: Array<String>?
        get() = creativeIds
}
