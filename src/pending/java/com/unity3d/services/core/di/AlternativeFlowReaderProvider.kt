/*
 * Builds an AlternativeFlowReader by pulling its three collaborators from the ServicesRegistry
 * under the empty-string name. Each invoke calls resolveService again, so ConfigurationReader,
 * SessionRepository and MediationTraitsMetadataReader must be registered by then, and a registered
 * value of another type makes its cast throw ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.services.core.configuration.ConfigurationReader

internal class AlternativeFlowReaderProvider(
    private val registry: ServicesRegistry,
) : () -> AlternativeFlowReader {
    override fun invoke(): AlternativeFlowReader {
        return AlternativeFlowReader(
            configurationReader = registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            mediationTraitsMetadataReader = registry.resolveService(ServiceKey("", MediationTraitsMetadataReader::class)) as MediationTraitsMetadataReader,
        )
    }
}
