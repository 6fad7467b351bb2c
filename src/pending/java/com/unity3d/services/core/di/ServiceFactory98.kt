/*
 * Produces GetInitializationState by handing the session repository and the SDK properties manager
 * to CommonGetInitializationState, resolving both only when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

/** Builds the [GetInitializationState] use case from services resolved in the registry. */
internal class ServiceFactory98(private val registry: ServicesRegistry) : () -> GetInitializationState {

    override fun invoke(): GetInitializationState {
        // Each call creates a new instance, and the argument order follows the constructor.
        return CommonGetInitializationState(registry.resolveService(ServiceKey("", SessionRepository::class)), registry.resolveService(ServiceKey("", SDKPropertiesManager::class)))
    }
}
