/*
 * Builds GetUniversalRequestForPayLoad as an AndroidGetUniversalRequestForPayLoad on top of
 * GetUniversalRequestSharedData from the registry; the initialization, initialization-completed
 * and privacy-update request factories in this package all resolve the type produced here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetUniversalRequestForPayLoadFactory(internal val registry: ServicesRegistry) : Lambda<GetUniversalRequestForPayLoad>(0), Function0<GetUniversalRequestForPayLoad> {
    override fun invoke(): GetUniversalRequestForPayLoad {
      return AndroidGetUniversalRequestForPayLoad(registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)))
    }
}
