/*
 * Holds app-level services that are each built on their first read and then shared: app settings,
 * the proto service, device storage, an SDK helper and the system ActivityManager. Only
 * createAdRendererHelper builds a new object, with a fresh AdRendererHelper on every call.
 */
package com.moloco.sdk.service_locator

import android.app.ActivityManager
import android.content.Context
import com.moloco.sdk.internal.SdkHelper
import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.services.AppSettingsService
import com.moloco.sdk.internal.services.AppSettingsServiceImpl
import com.moloco.sdk.internal.services.DeviceStorageService
import com.moloco.sdk.internal.services.proto.ProtoService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererHelper

internal object AppInfoLocator {

    val appSettingsLazy = lazy {
        AppSettingsServiceImpl(
        )
    }

    /**
     * Other locators get app settings through this getter, so the first caller from any of them
     * creates the shared instance.
     */
    fun getAppSettings(): AppSettingsService = appSettingsLazy.value as AppSettingsService

    val protoLazy = lazy {
        ProtoService(
        )
    }

    val deviceStorageLazy = lazy {
        DeviceStorageService(
            androidContext(null)
        )
    }

    val helperLazy = lazy {
        SdkHelper()
    }

    val activityManagerLazy = lazy {
        // The system service lookup runs once, and later reads reuse the same ActivityManager
        // handle.
        androidContext(null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    fun createAdRendererHelper(): AdRendererHelper = AdRendererHelper(androidContext(null))


}
