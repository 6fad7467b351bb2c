/*
 * Pairs a request with an optional response, a nullable error and two longs that default to zero.
 */
package app.ads

import errors.LoadError

data class LoadResult(
    val appRequest: AppRequest,
    val adUnit: AdResponse2? = null,
    val error: LoadError?,
    val requestResponseCodeNs: Long = 0,
    val readDataNs: Long = 0
)
