/*
 * Builds the glinfo DataStore of ByteStringStore messages through the module. It uses the Context,
 * the io_dispatcher dispatcher and the glinfo DataMigration, each looked up in the registry per
 * invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class GlInfoDataStoreProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {

    override fun invoke(): DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore> {
        // Unlike the other byte-string stores here, this one also needs a migration, which must be
        // registered before the first call.
        return unityAdsModule.glInfoDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
            dataMigration = registry.resolveService(ServiceKey("glinfo", DataMigration::class)) as androidx.datastore.core.DataMigration<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>,
        )
    }
}
