package app.consent.bitset

import android.util.Base64
import preferences2.Preference

/**
 * A [Preference.Converter] implementation for serializing and deserializing [BitSet] objects.
 *
 * This serializer encodes a [BitSet] into a Base64 string and decodes it back into a [BitSet].
 *
 * The first 4 bytes represent the BitSet's length as a 32-bit integer (big-endian),
 * followed by the raw byte array that backs the BitSet.
 */
class BitSetSerializer : Preference.Converter<BitSet> {

    override fun serialize(value: BitSet): String {
        val localLength = value.length
        // Big-endian length. For example, 300 becomes 00 00 01 2C.
        val byteLengthArray = byteArrayOf(
            (localLength shr 24).toByte(),  // most significant byte
            (localLength shr 16).toByte(),
            (localLength shr 8).toByte(),
            (localLength).toByte()          // least significant byte
        )
        val valueData = value.getBytes()
        // Total size is 4 header bytes plus data. For example, length 10 gives 6 bytes.
        val bytes = ByteArray(valueData.size + byteLengthArray.size)

        // Copy 4 bytes of length info
        byteLengthArray.copyInto(bytes, 0, 0)

        // Append the BitSet data bytes
        valueData.copyInto(bytes, 4)

        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    override fun deserialize(string: String): BitSet {
        // Must use the same flags as serialize. Input shorter than 4 bytes makes copyOfRange
        // throw.
        val bytes = Base64.decode(string, Base64.NO_WRAP)

        // Read 4 bytes to reconstruct the bit length (big-endian)
        val lengthBytes = bytes.copyOfRange(0, 4)
        // Masking with 0xFF undoes sign extension of bytes at or above 0x80 before shifting.
        val length = ((lengthBytes[0].toInt() and 0xFF) shl 24) or
                ((lengthBytes[1].toInt() and 0xFF) shl 16) or
                ((lengthBytes[2].toInt() and 0xFF) shl 8) or
                (lengthBytes[3].toInt() and 0xFF)

        // The remaining bytes represent the bit data
        val bitsData = bytes.copyOfRange(4, bytes.size)

        return BitSetImpl(length = length, data = bitsData)
    }
}
