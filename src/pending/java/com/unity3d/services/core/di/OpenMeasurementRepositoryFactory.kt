/*
 * Builds the open measurement repository from the dispatcher registered as "main_dispatcher" and
 * the OmidManager, both resolved from the registry when invoke runs. Unlike the cache and session
 * factories, which ask for "io_dispatcher", this one requests the dispatcher under the main name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class OpenMeasurementRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<OpenMeasurementRepository> {
    override fun invoke(): OpenMeasurementRepository {
        return AndroidOpenMeasurementRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", OmidManager::class)) as OmidManager
        )
    }
}
