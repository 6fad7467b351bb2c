/*
 * Adds adaptive-size and precache settings to the base post-bid config.
 */
package ads.dalvavel.config

interface BannerDalvaVelConfig : DalvaVelConfig {
    val isAdaptive: Boolean
    val precacheEnabled: Boolean
    val precacheTimeMillis: Long
    val precachePriceMultiplier: Double
}
