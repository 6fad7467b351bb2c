/*
 * Collector stage that decrypts each non-empty string with AesCipher and forwards the result; an
 * empty string is forwarded unchanged without decrypting.
 */
package app.config.settings

import crypto.AesCipher
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingCollector(
    private val upstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val config = if (value.isEmpty()) {
            ""
        } else {
            AesCipher.decrypt(value)
        }

        upstream.emit(config)
    }
}
