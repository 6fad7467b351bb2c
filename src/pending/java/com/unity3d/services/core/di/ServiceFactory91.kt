package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

/** Builds the [GetAdObject] use case from services resolved in the registry. */
internal class ServiceFactory91(private val registry: ServicesRegistry) : () -> GetAdObject {

    override fun invoke(): GetAdObject {
        // Only needs the AdRepository, and a new CommonGetAdObject is created every time this
        // runs.
        return CommonGetAdObject(registry.resolveService(ServiceKey("", AdRepository::class)))
    }
}
