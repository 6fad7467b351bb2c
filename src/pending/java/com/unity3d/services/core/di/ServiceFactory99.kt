/*
 * Creates CommonGetIsFileCache from the cache repository and the diagnostic sender, the same pair
 * of keys that ServiceFactory89 and ServiceFactory90 resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/** Builds the [GetIsFileCache] use case from services resolved in the registry. */
internal class ServiceFactory99(private val registry: ServicesRegistry) : () -> GetIsFileCache {

    override fun invoke(): GetIsFileCache {
        // Resolution waits until invoke runs, and each call returns a new instance.
        return CommonGetIsFileCache(registry.resolveService(ServiceKey("", CacheRepository::class)), registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
