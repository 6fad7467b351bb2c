/*
 * Builds GetInitializationData by pairing the initialization request payload use case, which
 * ServiceFactory97 constructs, with the universal request shared data use case.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

/** Builds the [GetInitializationData] use case from services resolved in the registry. */
internal class ServiceFactory95(private val registry: ServicesRegistry) : () -> GetInitializationData {

    override fun invoke(): GetInitializationData {
        // Both are resolved when invoke runs, so their factories must already be registered; the
        // argument order follows the constructor.
        return AndroidGetInitializationData(registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)), registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)))
    }
}
