/*
 * Appends one byte per call to a shared builder: space becomes %20, unreserved or safe bytes
 * become plain characters, and all other bytes are percent-encoded.
 */
package app.encoding

class PercentEncodeAppender(val builder: StringBuilder): (Byte) -> Unit {
    override fun invoke(byte: Byte) {
        if (byte.toInt() == 0x20) {
            builder.append("%20")
        } else if (byte in UnreservedChars.unreserved || byte in UnreservedChars.safe) {
            builder.append(byte.toInt().toChar())
        } else {
            builder.append(UnreservedChars.percentEncode(byte))
        }
    }
}
