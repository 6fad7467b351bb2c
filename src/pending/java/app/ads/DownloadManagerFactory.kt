/*
 * Builds an ExoPlayer DownloadManager from the given context, database provider, cache and HTTP
 * data source factory, then registers the listener before returning it.
 */
package app.ads

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import java.util.concurrent.Executors

internal object DownloadManagerFactory :
    Function5<Context, DatabaseProvider, Cache, HttpDataSource.Factory, DownloadManager.Listener, DownloadManager> {
    override fun invoke(
        context: Context,
        databaseProvider: DatabaseProvider,
        cache: Cache,
        factory: HttpDataSource.Factory,
        listener: DownloadManager.Listener
    ): DownloadManager {
        // Each call creates its own two-thread pool as the manager's executor.
        val downloadManager: DownloadManager = DownloadManager(
            context,
            databaseProvider,
            cache,
            factory,
            Executors.newFixedThreadPool(2)
        )
        // Downloads run one at a time even though the pool has two threads.
        downloadManager.maxParallelDownloads = 1
        downloadManager.addListener(listener)
        return downloadManager
    }
}
