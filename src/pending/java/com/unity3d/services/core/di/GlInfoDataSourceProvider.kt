/*
 * Wraps the DataStore registered under glinfo.pb into a ByteStringDataSource through the module.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

internal class GlInfoDataSourceProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.data.datasource.ByteStringDataSource {

    override fun invoke(): com.unity3d.ads.core.data.datasource.ByteStringDataSource {
        // The generic cast is unchecked under erasure, so a store of another element type fails
        // only later, when it is read.
        return unityAdsModule.glInfoDataStore(
            store = registry.resolveService(ServiceKey("glinfo.pb", DataStore::class)) as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>,
        )
    }
}
