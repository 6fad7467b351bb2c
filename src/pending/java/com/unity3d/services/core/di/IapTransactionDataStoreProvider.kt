/*
 * Builds the IAP transaction DataStore of ByteStringStore messages through the module from the
 * registered Context and the io_dispatcher dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class IapTransactionDataStoreProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {

    override fun invoke(): DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // No migration is passed here, unlike the glinfo store. Both lookups run on each invoke
        // and must already be registered.
        return unityAdsModule.iapTransactionDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
        )
    }
}
