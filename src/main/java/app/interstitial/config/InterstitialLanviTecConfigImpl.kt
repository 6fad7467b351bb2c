/*
 * Data-class implementation of LanviTecConfig with a shared default instance.
 */
package app.interstitial.config

data class InterstitialLanviTecConfigImpl(
    override val isEnabled: Boolean,
    override val placements: Set<String>,
    override val impressionCount: Int,
    override val sessionCount: Int,
    override val userCap: Int,
    override val impressionDelaySec: Int,
    override val impressionEveryN: Int,
    override val passEnabled: Boolean,
) : LanviTecConfig {

    companion object {
        /**
         * Positional defaults: off, no placements, impression and session counts and user cap of
         * 0, 120-second impression delay, every-N of 10, pass enabled.
         */
        val DEFAULT = InterstitialLanviTecConfigImpl(
            false, emptySet(), 0, 0, 0, 120, 10, true
        )
    }
}
