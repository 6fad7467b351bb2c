/*
 * Lazily creates one instance each of the network, storage, battery, session, time, screen and
 * device services, and each of them is built from the context returned by androidContext(null).
 * Network and storage also have getters that return them as their interface types, which
 * InitServiceLocator uses to build the init service.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.services.BatteryService
import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.NetworkService
import com.moloco.sdk.internal.services.NetworkServiceImpl
import com.moloco.sdk.internal.services.ScreenService
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.internal.services.StorageServiceImpl
import com.moloco.sdk.internal.services.TimeService

internal object InfrastructureLocator {
    val networkLazy = lazy {
        NetworkServiceImpl(
            androidContext(null)
        )
    }

    fun getNetworkService(): NetworkService = networkLazy.value as NetworkService

    val storageLazy = lazy {
        StorageServiceImpl(
            androidContext(null)
        )
    }

    fun getStorageService(): StorageService = storageLazy.value as StorageService

    val batteryLazy = lazy {
        BatteryService(
            androidContext(null)
        )
    }

    val sessionLazy = lazy {
        SessionService(
            androidContext(null)
        )
    }

    /**
     * MediaLocator reads this value and casts it to Base64Wrapper in two places, so the class
     * built here must keep that type or those casts throw ClassCastException.
     */
    val timeLazy = lazy {
        TimeService(
            androidContext(null)
        )
    }

    val screenLazy = lazy {
        ScreenService(
            androidContext(null)
        )
    }

    val deviceLazy = lazy {
        DeviceService(
            androidContext(null)
        )
    }

}
