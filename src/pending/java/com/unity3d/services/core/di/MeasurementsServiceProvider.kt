/*
 * Obtains the MeasurementsService from the module, passing the Context and the ISDKDispatchers
 * resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class MeasurementsServiceProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.services.ads.measurements.MeasurementsService {

    override fun invoke(): MeasurementsService {
        // ISDKDispatchers is resolved as a whole rather than as a named dispatcher, so this needs
        // that entry registered, not io_dispatcher.
        return unityAdsModule.measurementService(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as com.unity3d.services.core.domain.ISDKDispatchers,
        )
    }
}
