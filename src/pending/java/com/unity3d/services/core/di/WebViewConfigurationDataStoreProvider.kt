/*
 * Builds the DataStore of WebViewConfigurationStore messages through the module from the
 * registered Context and the io_dispatcher dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class WebViewConfigurationDataStoreProvider(
    private val unityAdsModule: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> androidx.datastore.core.DataStore<com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore> {

    override fun invoke(): DataStore<com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore> {
        // This follows the same pattern as the other Context-based stores and takes no migration.
        // A registered entry of the wrong type fails the cast.
        return unityAdsModule.webViewConfigurationDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)) as android.content.Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
        )
    }
}
