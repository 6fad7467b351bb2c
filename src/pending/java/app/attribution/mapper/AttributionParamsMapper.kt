/*
 * Builds attribution retry parameters from a cached config. Each field falls back to a fixed value
 * when the config, its ads settings or that field is absent.
 */
package app.attribution.mapper

import ads.networks.config.FileCache
import app.config.ResponseMapper
import app.attribution.model.AttributionParams
import app.config.util.integerToBooleanOr

class AttributionParamsMapper :
   ResponseMapper<FileCache?,AttributionParams?> {
    override fun map(
        value: FileCache?
    ): AttributionParams = value.toAttributionConfig()

    companion object {
        // A numeric field keeps its configured value only if it meets its lower bound: 0, or 5 for
        // minRetries. For example, minRetries 3 becomes 5 and timeoutMillis -1 becomes 1500, while
        // a missing enabled value gives true.
        private fun FileCache?.toAttributionConfig(): AttributionParams {
            val config = this?.adsSettings?.attributionRetry
            return AttributionParams(
                timeoutMillis = config?.timeoutMillis?.takeIf { it >= 0 } ?: 1500L,
                retryCount = config?.retryCount?.takeIf { it >= 0 } ?: 0,
                minRetries = config?.minRetries?.takeIf { it >= 5 } ?: 5,
                delayMillis = config?.delayMillis?.takeIf { it >= 0 } ?: 1000L,
                enabled = integerToBooleanOr(true, config?.enabled)
            )
        }
    }
}
