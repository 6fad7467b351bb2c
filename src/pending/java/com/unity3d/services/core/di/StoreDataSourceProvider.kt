/*
 * Wraps the registered Context in an AndroidStoreDataSource, passed positionally; a missing or
 * mistyped Context entry fails at invoke time, not at registration.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidStoreDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

internal class StoreDataSourceProvider(
    private val registry: ServicesRegistry,
) : () -> StoreDataSource {
    override fun invoke(): StoreDataSource {
        return AndroidStoreDataSource(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
        )
    }
}
