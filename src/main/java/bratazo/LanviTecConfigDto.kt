/*
 * Top-level configuration that Gson maps from JSON: one PlacementConfigDto for each of the main,
 * rewarded and interstitial placements, plus two integer thresholds for cache errors. Every
 * property defaults to null, so a key missing from the JSON leaves its property null.
 */
package bratazo

data class LanviTecConfigDto(
    @com.google.gson.annotations.SerializedName(CONFIG_MAIN)
    var mainConfig: PlacementConfigDto? = null,

    @com.google.gson.annotations.SerializedName(CONFIG_REWARDED)
    var rewardedConfig: PlacementConfigDto? = null,

    @com.google.gson.annotations.SerializedName(CONFIG_INTERSTITIAL)
    var interstitialConfig: PlacementConfigDto? = null,

    @com.google.gson.annotations.SerializedName(CACHE_ERROR_ANALYTICS_THRESHOLD)
    var cacheErrorAnalyticsThreshold: Int? = null,

    @com.google.gson.annotations.SerializedName(CACHE_ERROR_SKIP_THRESHOLD)
    var cacheErrorSkipThreshold: Int? = null
) {
    /**
     * The JSON key names are const vals, so the SerializedName annotations above can use them as
     * arguments.
     */
    private companion object {
        private const val CONFIG_MAIN = "main"
        private const val CONFIG_REWARDED = "rewarded"
        private const val CONFIG_INTERSTITIAL = "interstitial"
        private const val CACHE_ERROR_ANALYTICS_THRESHOLD = "cache_error_analytics_threshold"
        private const val CACHE_ERROR_SKIP_THRESHOLD = "cache_error_skip_threshold"
    }
}
