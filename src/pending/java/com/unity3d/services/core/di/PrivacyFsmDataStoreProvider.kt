/*
 * Creates the privacy FSM DataStore of ByteStringStore records from the module factory, feeding it
 * the Android Context and the io_dispatcher dispatcher taken from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class PrivacyFsmDataStoreProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        // Resolved by name, so this must be the io_dispatcher entry, not the default_dispatcher
        // used elsewhere.
        val ioDispatcher = registry.resolveService(
            ServiceKey(
                "io_dispatcher",
                CoroutineDispatcher::class
            )
        ) as CoroutineDispatcher
        return moduleInstance.privacyFsmDataStore(context, ioDispatcher)
    }
}
