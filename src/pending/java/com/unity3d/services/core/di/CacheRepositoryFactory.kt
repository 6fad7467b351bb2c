/*
 * Builds the cache repository by pulling nine collaborators out of the services registry and
 * passing them to AndroidCacheRepository's constructor by position. Each lookup pairs a name with
 * a class, so two registrations of one type are told apart by name alone. Only the registry
 * reference is kept between calls.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue
import com.unity3d.services.core.network.domain.CleanupDirectory
import kotlinx.coroutines.CoroutineDispatcher

internal class CacheRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<CacheRepository> {
    /**
     * Each call builds a fresh repository, and a registered value of another type makes its cast
     * throw ClassCastException.
     */
    override fun invoke(): CacheRepository {
        return AndroidCacheRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", GetCacheDirectory::class)) as GetCacheDirectory,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("local", CacheDataSource::class)) as CacheDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("remote", CacheDataSource::class)) as CacheDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", android.content.Context::class)) as android.content.Context,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", CleanupDirectory::class)) as CleanupDirectory,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", DownloadPriorityQueue::class)) as DownloadPriorityQueue,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", CreateFile::class)) as CreateFile
        )
    }
}
