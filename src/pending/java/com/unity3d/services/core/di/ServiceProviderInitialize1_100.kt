/*
 * Creates a CommonSetInitializationState from the SessionRepository and SDKPropertiesManager held
 * in the services registry, and returns it typed only as SetInitializationState.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_100(private val registry: ServicesRegistry) : Function0<SetInitializationState> {
    /**
     * Each `as` cast throws ClassCastException if the registry returns an object of another type,
     * so nothing is built on a wrong registration.
     */
    override fun invoke(): SetInitializationState = CommonSetInitializationState(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager)
}
