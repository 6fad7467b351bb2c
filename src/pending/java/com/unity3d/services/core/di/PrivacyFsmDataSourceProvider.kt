/*
 * Wraps the privacy FSM DataStore, found in the registry under privacy_fsm.pb, into a
 * ByteStringDataSource through the module's privacyFsmDataStore overload.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlin.jvm.functions.Function0

internal class PrivacyFsmDataSourceProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // Generics are erased, so only the raw DataStore type is checked at runtime and the
        // element type is unchecked.
        val dataStore = registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>
        return moduleInstance.privacyFsmDataStore(dataStore)
    }
}
