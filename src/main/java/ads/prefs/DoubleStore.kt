package ads.prefs

/**
 * Contravariant in T, so a store accepting Double? also serves callers that only pass Double.
 */
internal interface DoubleStore<in T> {

    /**
     * Returns value.
     */
    fun get(): Double?

    /**
     * Sets value.
     */
    fun set(value: T)
}
