/*
 * LanviTec settings: on/off, placements, impression and session counts, user cap, delay, every-N,
 * pass flag.
 */
package app.interstitial.config

interface LanviTecConfig {
    val isEnabled: Boolean
    val placements: Set<String>
    val impressionCount: Int
    val sessionCount: Int
    val userCap: Int
    val impressionDelaySec: Int
    val impressionEveryN: Int
    val passEnabled: Boolean
}
