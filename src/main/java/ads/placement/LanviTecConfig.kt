/*
 * Bundles the main, rewarded and interstitial placement settings with cache settings into one
 * value.
 */
package ads.placement

import app.cache.CacheConfig

data class LanviTecConfig(
    val mainConfig: MainPlacementConfig,
    val rewardedConfig: RewardedPlacementConfig,
    val interstitialConfig: InterstitialPlacementConfig,
    val cacheConfig: CacheConfig,
)
