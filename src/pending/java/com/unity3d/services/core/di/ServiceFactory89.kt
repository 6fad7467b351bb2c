/*
 * Creates CommonCacheFile from the cache repository and the diagnostic event sender;
 * ServiceFactory90 and ServiceFactory99 resolve the same two keys for their use cases.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/** Builds the [CacheFile] use case from services resolved in the registry. */
internal class ServiceFactory89(private val registry: ServicesRegistry) : () -> CacheFile {

    override fun invoke(): CacheFile {
        // Both dependencies are resolved at call time and passed in constructor order.
        return CommonCacheFile(registry.resolveService(ServiceKey("", CacheRepository::class)), registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
