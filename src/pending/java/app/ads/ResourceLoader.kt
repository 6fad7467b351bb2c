/*
 * Holds three untyped values that load treats as a source, a cache and a dispatcher, running the
 * cache's load on that dispatcher with the given maximum age.
 */
package app.ads

import app.core.RequestContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ResourceLoader {
    val source: Any?
    val cache: Any?
    val ioDispatcher: Any?

    constructor(source: m_2?, cache: ResourceCache?, ioDispatcher: CoroutineDispatcher) {
        this.source = source
        this.cache = cache
        this.ioDispatcher = ioDispatcher
    }

    // The same holder also carries a location, its content and the request context.
    constructor(name: String?, location: String, index: Int, content: String?, requestContext: RequestContext?) {
        source = location
        cache = content
        ioDispatcher = requestContext
    }

    /**
     * Each cast throws unless the instance came from the first constructor with non-null values.
     */
    suspend fun load(maxAgeMs: Long): Any? =
        withContext(ioDispatcher as CoroutineDispatcher) {
            (cache as ResourceCache).load(source as m_2, maxAgeMs)
        }

    /**
     * An entry whose expiresAt equals the current time is not yet expired.
     */
    fun isExpired(entry: CacheEntry): Boolean =
        System.currentTimeMillis() > entry.expiresAt
}
