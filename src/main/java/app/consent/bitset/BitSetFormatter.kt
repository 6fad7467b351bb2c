package app.consent.bitset

/**
 * Returns this [BitSet] as a sequence of 0s and 1s.
 *
 * Notes:
 * - [BitSet] is treated as 1-based indexed: positions are iterated as `1..length`,
 *   from left to right.
 * - If [length] is 0, an empty string is returned.
 *
 * @return A string of length [length] containing '0' and '1' characters.
 */
fun BitSet.toBitString(): String {
    if (length == 0) return ""

    return buildString {
        // Position 1 is the lowest bit of byte 0. For example, byte 0x05 with length 3 gives
        // "101".
        for (position in 1..length) {
            append(if (this@toBitString[position]) '1' else '0')
        }
    }
}
