/*
 * Holds a lazily created ContextService and builds MacroContext objects on request.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.services.ContextService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MacroContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.DensityResource

internal object MediaCacheLocator {
    val contextServiceLazy = lazy {
        ContextService(androidContext(null))
    }
    /**
     * Each call returns a new MacroContext, but the media loader and error service it receives are
     * shared lazy singletons, so the first call also builds them.
     */
    fun createMediaCache(): MacroContext {
        val mediaLoader = MediaLocator.mediaRendererLazy.value as DensityResource
        val errorService = CoreServiceLocator.getErrorReportingService()
        return MacroContext(mediaLoader, errorService)
    }
}
