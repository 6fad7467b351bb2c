/*
 * Builds an ExoPlayer CacheDataSource.Factory that reads through the given cache and fetches
 * misses from the HTTP factory.
 */
package app.ads

import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal object CacheDataSourceFactoryFunction :
    Function2<Cache, HttpDataSource.Factory, CacheDataSource.Factory> {
    override fun invoke(
        cache: Cache,
        dataSourceFactory: HttpDataSource.Factory
    ): CacheDataSource.Factory {
        // A null write sink factory stops data fetched upstream from being written into the cache,
        // so the cache is only read here.
        return CacheDataSource.Factory().setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory).setCacheWriteDataSinkFactory(null)
    }
}
