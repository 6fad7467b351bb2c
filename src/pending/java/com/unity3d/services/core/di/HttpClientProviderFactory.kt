/*
 * Assembles an AndroidHttpClientProvider, an HttpClientProvider, which is the type that
 * DefaultHttpClientFactory and RefreshedHttpClientFactory resolve to build clients. All nine
 * dependencies come from the registry under the empty-string name and are resolved at invoke time.
 * Each must therefore be registered before the first provider is requested. The
 * AlternativeFlowReader and MediationTraitsMetadataReader it pulls are types built by other
 * providers in this package. Through them the chain reaches SessionRepository and the "MEMORY"
 * JsonStorage.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHttpClientProvider
import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.network.core.CronetEngineBuilderFactory
import com.unity3d.services.core.network.domain.CleanupDirectory

internal class HttpClientProviderFactory(
    private val registry: ServicesRegistry,
) : () -> HttpClientProvider {
    override fun invoke(): HttpClientProvider {
        // Named arguments tie each resolved service to its parameter whatever the order. Lookups
        // run in the listed order, so the first failing lookup or cast stops construction.
        return AndroidHttpClientProvider(
            configFileFromLocalStorage = registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)) as ConfigFileFromLocalStorage,
            alternativeFlowReader = registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
            cronetEngineBuilderFactory = registry.resolveService(ServiceKey("", CronetEngineBuilderFactory::class)) as CronetEngineBuilderFactory,
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            cleanupDirectory = registry.resolveService(ServiceKey("", CleanupDirectory::class)) as CleanupDirectory,
            mediationTraitsMetadataReader = registry.resolveService(ServiceKey("", MediationTraitsMetadataReader::class)) as MediationTraitsMetadataReader,
        )
    }
}
