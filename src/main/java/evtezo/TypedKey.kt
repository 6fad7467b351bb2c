/*
 * Pairs a key with a value whose equality and hash use the key alone, so a set keeps at most one
 * pair per key.
 */
package evtezo

/**
 * Key/value pair whose identity is its key only.
 */
class TypedKey<K : Any, out V : Any?>(val key: K, val value: V) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypedKey<*, *>) {
            return false
        }
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "TypedKey(key=$key, value=$value)"
    }
}
