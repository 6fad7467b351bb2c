/*
 * Wires analytics, events, process lifecycle, error reporting and ILRD services as lazy singletons
 * that pull their dependencies from other locators. Reading one value can trigger a chain. The
 * lifecycle service forces the event service, which forces analytics and app settings, so the
 * first read decides when all of them are built. Error reporting depends on the shared config
 * service and the shared persistent transport.
 */
package com.moloco.sdk.service_locator

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.error.ErrorReportingService
import com.moloco.sdk.internal.error.ErrorReportingServiceImpl
import com.moloco.sdk.internal.error.api.ErrorApi
import com.moloco.sdk.internal.ilrd.IlrdService
import com.moloco.sdk.internal.services.BannerView2
import com.moloco.sdk.internal.services.EventService
import com.moloco.sdk.internal.services.SwapTimer
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider

internal object CoreServiceLocator {

    val analyticsServiceLazy = lazy {
        AnalyticsServiceImpl(
            ExifOrientation.getAnalyticsClient(),
            Config.getSdkSettings(),
            Config.coreServiceLazy.value as CoreService
        )
    }
    /**
     * The first read of this value also creates analyticsServiceLazy if it has not been read yet.
     */
    val eventServiceLazy = lazy {
        EventService(
            analyticsServiceLazy.value as AnalyticsService,
            AppInfoLocator.getAppSettings()
        )
    }

    /**
     * Returns the shared BannerView2 viewed through its SwapTimer type.
     */
    fun getLifecycleService(): SwapTimer {
        return lifecycleServiceLazy.value as SwapTimer
    }

    val lifecycleServiceLazy = lazy {
        // Watches the lifecycle of the whole app process from ProcessLifecycleOwner, not that of a
        // single activity, and is given the shared event service.
        BannerView2(
            ProcessLifecycleOwner.get().lifecycle,
            eventServiceLazy.value as EventService
        )
    }

    val errorServiceLazy = lazy {
        // Builds its own ErrorApi from app settings and the shared persistent transport.
        ErrorReportingServiceImpl(
            ConfigLocator.configServiceLazy.value as ConfigService,
            ErrorApi(
                AppInfoLocator.getAppSettings(),
                PersistentTransportProvider.persistentTransportLazy.value as PersistentTransport
            )
        )
    }

    fun getErrorReportingService(): ErrorReportingService = errorServiceLazy.value as ErrorReportingService

    val ilrdServiceLazy = lazy {
        IlrdService(
            androidContext(null)
        )
    }

}
