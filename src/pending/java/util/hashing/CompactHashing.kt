/*
 * Supplies helpers for a compact chained hash table, plus two small utilities. Bucket heads live
 * in a table array whose element width depends on its size, and each head holds a 1-based entry
 * index, with 0 meaning empty. Each entry's next word keeps the high hash bits above mask and the
 * 1-based successor index within mask, and removeEntry walks and relinks these chains through
 * readEntry, writeEntry and selectBits.
 */
package util.hashing

import android.content.Context
import android.support.v4.media.b_2
import util.math.MathUtils
import util.objects.ObjectUtils

fun toDp(px: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    // Zero density returns 0 instead of dividing; otherwise, for example, 300 px at density 2.0
    // gives 150.
    return if (density == 0.0F) 0 else MathUtils.roundToInt(px.toFloat() / density)
}

fun checkArgument(expression: Boolean) {

    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun newTable(expectedSize: Int): Any {
    // Accepts only powers of two from 2 to 2^30: 256 gives a ByteArray, 512 a ShortArray and
    // 131072 an IntArray.
    if (expectedSize < 2 || expectedSize > 1073741824 || Integer.highestOneBit(expectedSize) != expectedSize) {
        throw IllegalArgumentException(b_2.b(expectedSize, "must be power of 2 between 2^1 and 2^30: "))
    } else {
        if (expectedSize <= 256) {
            return ByteArray(expectedSize)
        } else {
            return if (expectedSize <= 65536) ShortArray(expectedSize) else IntArray(expectedSize)
        }
    }
}

fun selectBits(a: Int, b: Int, mask: Int): Int {
    // Takes bits from b where mask is set and from a elsewhere, so a 0xF0, b 0x0A and mask 0x0F
    // give 0xFA.
    return a and mask.inv() or (b and mask)
}

fun removeEntry(key: Any?, value: Any?, mask: Int, table: Any, next: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
    val hash = HashUtils.hashOf(key)
    val bucket = hash and mask
    var nextStart = readEntry(bucket, table)
    if (nextStart == 0)
        return -1
    val hashPrefix = hash and mask.inv()
    var last = -1
    while (true) {
        val entry = nextStart - 1
        // Compares the hash prefix first, and compares values only when a values array is given.
        if (next[entry] and mask.inv() == hashPrefix && ObjectUtils.equal(key, keys[entry]) && (values == null || ObjectUtils.equal(value, values[entry]))) {
            val newNext = next[entry] and mask
            // Removing the chain head rewrites the bucket; otherwise the predecessor keeps its
            // hash prefix and only its low link bits change.
            if (last == -1)
                writeEntry(table, bucket, newNext)
            else
                next[last] = selectBits(next[last], newNext, mask)
            // Returns the removed 0-based index, or -1 when the bucket is empty or no entry
            // matches.
            return entry
        }
        nextStart = next[entry] and mask
        if (nextStart == 0)
            break
        else
            last = entry
    }
    return -1
}

fun readEntry(index: Int, table: Any): Int {
    // Masking reads stored values as unsigned, so a byte holding 200 reads as 200, not -56.
    return when (table) {
        is ByteArray -> table[index].toInt() and 255
        is ShortArray -> table[index].toInt() and '\uFFFF'.toInt()
        else -> (table as IntArray)[index]
    }
}

fun writeEntry(table: Any, index: Int, value: Int) {
    when (table) {
        is ByteArray -> table[index] = value.toByte()
        is ShortArray -> table[index] = value.toShort()
        else -> (table as IntArray)[index] = value
    }
}
