/*
 * Formats a number's low byte as two lowercase hex digits, so 300 (0x12C) gives 2c.
 */
package app.ads

internal object HexByteFormatter: (Any?) -> String {
    override fun invoke(it: Any?): String {
        return String.format("%02x", (it as Number).toByte())
    }
}
