/*
 * Keeps a fixed number of bits in a byte array, addressed by 1-based index with the lowest bit
 * first inside each byte. All the setters go through assignBit, and get and toString use the same
 * index math. Indices above length are logged, and the call is ignored. Equality and hashing
 * compare both the length and the byte content.
 */
package app.consent.bitset

import consent3.ConsentModule
import java.util.logging.Level
import kotlin.experimental.and

class BitSetImpl(
    override val length: Int = 0,
    private val data: ByteArray = ByteArray(length / 8 + if (length % 8 == 0) 0 else 1),
) : BitSet {

    /**
     * Returns the live backing array rather than a copy, so writes through it change this set;
     * copy() gives separate storage.
     */
    override fun getBytes(): ByteArray = this.data

    override fun copy(): BitSetImpl = BitSetImpl(length, data.copyOf())

    override fun get(index: Int): Boolean {
        val serverIndex = index - 1
        if (serverIndex >= length) {
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "Can't get bit at index=$serverIndex, length=$length, fallback to false",
                )
            }
            return false
        }
        val dataIndex = serverIndex / 8
        // Index 10 gives serverIndex 9, which is byte 9/8 = 1 with mask 1 shl 1 = 0x02.
        val bit = 1 shl (serverIndex % 8) // e.g. 0001 0000

        return data[dataIndex] and bit.toByte() != 0.toByte()
    }

    fun setBit(index: Int) = assignBit(index, true)

    /** Sets the bit of [index] (1-based), as the ad preferences' accept-all calls it. */
    fun enable(index: Int) = assignBit(index, true)

    operator fun set(index: Int, value: Boolean) = assignBit(index, value)

    /** [set], under the name the purposes' legitimate-interest switch sets a bit by. */
    fun setConsent(index: Int, value: Boolean) = assignBit(index, value)

    /**
     * Uses the same mapping as get: index 3 is byte 0 with mask 0x04. True ORs the mask in; false
     * ANDs with its inverse, so the other seven bits stay as they were.
     */
    fun assignBit(index: Int, bitValue: Boolean) {
        val serverIndex = index - 1
        if (serverIndex >= length) {
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can't set bit at index=$serverIndex, length=$length")
            }
            return
        }
        val dataIndex = serverIndex / 8
        val bit = serverIndex % 8

        val prev = data[dataIndex].toInt()
        data[dataIndex] = when (bitValue) {
            true -> prev or (1 shl bit)
            false -> prev and (1 shl bit).inv()
        }.toByte()
    }

    override fun isEmpty(): Boolean {
        if (length == 0) return true
        // Checks whole bytes, so any set bit in the array counts, including spare bits past length
        // in the last byte.
        return getBytes().all { it.toInt() == 0 }
    }

    override fun toString(): String {
        return StringBuilder()
            .apply {
                val localLength = length
                append("Length: ").append(localLength).append(", ")
                append("data: ")
                // Produces, for example, "Length: 3, data: 101", reading each bit through get in
                // 1-based order.
                for (bit in 1..localLength) {
                    append(
                        if (this@BitSetImpl[bit]) {
                            1
                        } else {
                            0
                        }
                    )
                }
            }
            .toString()
    }

    override fun hashCode(): Int {
        var result = length
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BitSetImpl

        if (length != other.length) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }
}
