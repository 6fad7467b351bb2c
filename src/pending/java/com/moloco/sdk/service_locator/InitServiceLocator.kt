/*
 * Builds the SDK init path from three lazy parts. The first is a StopAppManager over the
 * persistent transport. The second is the raw InitServiceImpl over storage, network, the user
 * tracker and the HTTP client. The third is a CachingInitService that wraps the raw service with a
 * store backed by SharedPreferences. Reading initCacheLazy forces initConfigLazy first, so the
 * cache always wraps the one shared raw instance.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import com.moloco.sdk.internal.InitConfig
import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.services.init.CachingInitService
import com.moloco.sdk.internal.services.init.InitCacheLocalStore
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.StopAppManager
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import scope.ScopeContext

internal object InitServiceLocator {

    @Volatile
    var cachedInitConfig: InitConfig? = null

    val initServiceLazy: Lazy<StopAppManager> = lazy {
        StopAppManager(
            PersistentTransportProvider.persistentTransportLazy.value as PersistentTransport
        )
    }

    val initConfigLazy: Lazy<InitServiceImpl> = lazy {
        InitServiceImpl(
            InfrastructureLocator.getStorageService(),
            InfrastructureLocator.getNetworkService(),
            Config.userTrackerLazy.value as UserTracker,
            ExifOrientation.getHttpClient()
        )
    }

    /**
     * Wraps the init service with a cache stored in SharedPreferences.
     */
    val initCacheLazy: Lazy<CachingInitService> = lazy {
        val rawInitService = initConfigLazy.value as InitService
        // MODE_PRIVATE keeps the file to this app. The file name must stay the same, or init data
        // cached under the old name is no longer found.
        val sharedPreferences = androidContext(null).getSharedPreferences(
            "moloco_sdk_init_cache",
            Context.MODE_PRIVATE,
        )
        val initService = CachingInitService(
            rawInitService,
            InitCacheLocalStore(
                sharedPreferences,
                Dispatchers.IO,
            ),
            CoroutineScope(
                Dispatchers.IO + ScopeContext.create(),
            ),
        )
        initService
    }
}
