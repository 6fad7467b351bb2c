/*
 * Creates CommonCleanAssets from the same cache repository and diagnostic sender keys that
 * ServiceFactory89 uses for CacheFile, resolving them only when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.CommonCleanAssets
import com.unity3d.ads.core.domain.SendDiagnosticEvent

/** Builds the [CleanAssets] use case from services resolved in the registry. */
internal class ServiceFactory90(private val registry: ServicesRegistry) : () -> CleanAssets {

    override fun invoke(): CleanAssets {
        // Each call builds a new instance, and the arguments follow the constructor order.
        return CommonCleanAssets(registry.resolveService(ServiceKey("", CacheRepository::class)), registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
