/*
 * Creates an AndroidFIdDataSource backed by the Android Context found in the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidFIdDataSource

internal class FIdDataSourceProvider(
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.data.datasource.FIdDataSource {

    override fun invoke(): com.unity3d.ads.core.data.datasource.FIdDataSource {
        // The Context must be registered before the first invoke, since the lookup happens then.
        return AndroidFIdDataSource(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
        )
    }
}
