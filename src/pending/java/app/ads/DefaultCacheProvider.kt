/*
 * Supplies a new AdCache instance on every call, as a no-argument function.
 */
package app.ads

object DefaultCacheProvider : () -> AdCache {
    override fun invoke(): AdCache {
        return AdCache()
    }
}
