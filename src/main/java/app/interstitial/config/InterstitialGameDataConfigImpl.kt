/*
 * Value holder: an integer level attempt and a set of placement names.
 */
package app.interstitial.config

data class InterstitialGameDataConfigImpl(
    val levelAttempt: Int,
    val firstPlacements: Set<String>,
)
