package cacheconfig

/**
 * Settings of the cache-size report: on for every [interval]-th session, it reports once the
 * cache holds [sizeThresholdMb] megabytes, with a snapshot [maxDepth] folders deep listing files
 * of at least [minFileSize] bytes.
 */
data class CacheSizeConfig(
    val isEnabled: Boolean,
    val interval: Int,
    val sizeThresholdMb: Long,
    val maxDepth: Int,
    val minFileSize: Long,
)
