/*
 * Lazily assembles the crash handler. It wraps a CrashReporter that has one SdkCrashFilter and an
 * ErrorApi sending through the shared persistent transport. Nothing is built until
 * crashReporterLazy.value is first read.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.api.ErrorApi
import com.moloco.sdk.internal.error.crash.CrashHandler
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider

internal object CrashLocator {
    val crashReporterLazy = lazy {
        CrashHandler(
            CrashReporter(
                listOf(
                    SdkCrashFilter()
                ),
                ErrorApi(
                    AppInfoLocator.getAppSettings(),
                    PersistentTransportProvider.persistentTransportLazy.value as PersistentTransport
                )
            )
        )
    }
}
