/*
 * Wraps the DataStore registered under native_configuration.pb into a ByteStringDataSource through
 * the module.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

internal class NativeConfigurationDataSourceProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.data.datasource.ByteStringDataSource {

    override fun invoke(): com.unity3d.ads.core.data.datasource.ByteStringDataSource {
        // The store overload is used here, and the Context overload belongs to
        // NativeConfigurationStoreProvider. The generic cast is unchecked, so a mismatch surfaces
        // on use.
        return unityAdsModule.nativeConfigurationDataStore(
            store = registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class)) as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>,
        )
    }
}
