/*
 * Builds the universal request DataStore through the module from the registered Context and the
 * io_dispatcher dispatcher. Its messages are UniversalRequestStore rather than ByteStringStore.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class UniversalRequestDataStoreProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> androidx.datastore.core.DataStore<com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore> {

    override fun invoke(): DataStore<com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore> {
        // Both lookups run on each invoke, so the Context and dispatcher must be registered before
        // this is first called.
        return unityAdsModule.universalRequestDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
        )
    }
}
