/*
 * Wraps the DataStore registered under iap_transaction.pb into a ByteStringDataSource through the
 * module.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

internal class IapTransactionDataSourceProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.data.datasource.ByteStringDataSource {

    override fun invoke(): com.unity3d.ads.core.data.datasource.ByteStringDataSource {
        // This module overload takes a ready store, while the overload taking a Context builds
        // one. The generic cast is unchecked, so a mismatch surfaces only on use.
        return unityAdsModule.iapTransactionDataStore(
            store = registry.resolveService(ServiceKey("iap_transaction.pb", DataStore::class)) as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>,
        )
    }
}
