package app.consent.bitset

import android.util.Base64

/**
 * Utility object for converting [BitSet] instances to Base64-encoded strings.
 */
object BitSetBase64 {

    /**
     * Encodes the raw bytes of the given [BitSet] into a Base64 string using Android’s [Base64] API.
     *
     * @param value The [BitSet] instance to encode.
     * @return The Base64-encoded string representation of the bitset’s raw bytes.
     */
    fun encodeBase64(value: BitSet): String = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP)

}
