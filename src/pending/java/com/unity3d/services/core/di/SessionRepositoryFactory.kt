/*
 * Assembles the session repository from four ByteStringDataSource instances, the native
 * configuration message, the "io_dispatcher" dispatcher and the diagnostic-event sender. All of
 * them are resolved from the registry at invoke time, and a new AndroidSessionRepository is built
 * on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import gatewayprotocol.v1.NativeConfigurationOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class SessionRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<SessionRepository> {
    override fun invoke(): SessionRepository {
        return AndroidSessionRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("gateway_cache.pb", ByteStringDataSource::class)) as ByteStringDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("privacy.pb", ByteStringDataSource::class)) as ByteStringDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("privacy_fsm.pb", ByteStringDataSource::class)) as ByteStringDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("native_configuration.pb", ByteStringDataSource::class)) as ByteStringDataSource,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)) as NativeConfigurationOuterClass.NativeConfiguration,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
