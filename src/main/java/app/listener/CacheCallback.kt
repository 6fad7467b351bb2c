package app.listener

/**
 * Callback for cache.
 */
interface CacheCallback {

    /**
     * Remove item with [key].
     */
    fun removeEntry(key: String)

    /**
     * Clear cache.
     */
    fun clear()

}
