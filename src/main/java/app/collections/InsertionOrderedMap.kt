/*
 * A LinkedHashMap that also lists keys in orderedKeys on each put, dropping them on remove.
 */
package app.collections

import java.util.ArrayList
import java.util.LinkedHashMap

internal class InsertionOrderedMap<K, V> : LinkedHashMap<K, V>() {

    val orderedKeys: ArrayList<K> = ArrayList()

    override fun put(key: K, value: V): V? {
        // Appended even for an existing key, so repeated puts leave duplicates, and each remove
        // drops only the first.
        orderedKeys.add(key)
        return super.put(key, value)
    }

    override fun remove(key: K): V? {
        orderedKeys.remove(key)
        return super.remove(key)
    }

    override fun remove(key: K, value: V): Boolean {
        val removed = super.remove(key, value)
        if (removed) orderedKeys.remove(key)
        return removed
    }
}
