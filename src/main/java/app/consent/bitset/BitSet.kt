package app.consent.bitset

/**
 * A fixed-length bit set backed by a byte array.
 */
interface BitSet {
    /** The number of logical bits represented by this set. */
    val length: Int

    /** The underlying storage for bits as a byte array. */
    fun getBytes(): ByteArray

    /** Returns a deep copy of this [BitSet]. */
    fun copy(): BitSetImpl

    /**
     * Returns the bit value at [index].
     *
     * Indices are 1-based. If [index] is out of range, implementations log a severe error
     * and return `false`.
     */
    operator fun get(index: Int): Boolean

    /**
     * Returns `true` if [length] is 0 or no bit is set,
     * `false` if at least one bit is set.
     */
    fun isEmpty(): Boolean
}
