/*
 * Holds two integer thresholds, analytics and skip, each wrapped in FlaggedValue.
 */
package app.cache

import app.state2.FlaggedValue

data class CacheConfig(
    val analyticsThreshold: FlaggedValue<Int>,
    val skipThreshold: FlaggedValue<Int>,
)
