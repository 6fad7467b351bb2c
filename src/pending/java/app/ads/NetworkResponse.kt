/*
 * Carries one network result: success flag, status code, body bytes, error and charset.
 */
package app.ads

import ads.events.SdkException

internal data class NetworkResponse(
    val isSuccessful: Boolean,
    val statusCode: Int,
    val bytes: ByteArray?,
    val error: Exception?,
    val charset: String?
) {
    /**
     * Builds a failure result with status -1 and no bytes or charset.
     */
    constructor(error: SdkException.Network) : this(false, -1, null, error, null)

    /**
     * The description is built on first read and then cached. It shows the byte count, not the
     * contents.
     */
    private val lazyDescription = lazy {
        val bytesSize = bytes?.let { "${it.size}b" } ?: "bytes is null"
        "NetworkResponse(success=$isSuccessful, statusCode=$statusCode, bytes: $bytesSize, error=$error)"
    }
    val description: String by lazyDescription
}
