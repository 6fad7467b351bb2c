/*
 * Builds the native configuration DataStore of ByteStringStore messages through the module from
 * the registered Context and the io_dispatcher dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class NativeConfigurationStoreProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {

    override fun invoke(): DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // As with the IAP store, no migration is supplied. Both lookups run on every invoke and
        // must be registered beforehand.
        return unityAdsModule.nativeConfigurationDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
        )
    }
}
