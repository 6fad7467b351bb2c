package app.ads

import java.net.URL

/**
 * Sealed, so a when expression over events needs no else branch.
 */
sealed class CacheEvent {
    /**
     * Previously cached data was evicted.
     */
    data class Evicted(
        val reason: EvictionReason,
        val url: URL
    ) : CacheEvent()
}
