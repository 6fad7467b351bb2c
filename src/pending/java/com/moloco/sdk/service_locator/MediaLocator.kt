/*
 * Produces the media rendering stack as two lazy singletons. One is the AdController2 settings
 * from the config service, with AdControllerDefaults.DEFAULT passed as the default. The other is a
 * ShowRequest built from those settings, a FileCache, an AdEventListener and an ImageSource.
 * MediaCacheLocator passes mediaRendererLazy into each MacroContext it builds.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.androidContext
import com.moloco.sdk.internal.services.Base64Wrapper
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.AdController2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.AdControllerDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.AdEventListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.FileCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ImageSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ShowRequest

internal object MediaLocator {
    fun getMediaAsset(): AdController2 =
        mediaAssetLazy.value as AdController2

    /**
     * getConfig is called only on the first read, and every later read returns that same result.
     */
    val mediaAssetLazy = lazy {
        (ConfigLocator.configServiceLazy.value as ConfigService).getConfig(
            AdController2::class.java,
            AdControllerDefaults.DEFAULT
        )
    }

    val mediaRendererLazy = lazy {
        // The one time service instance is passed to both the listener and the file cache, each
        // time cast to Base64Wrapper.
        val mediaTracker = InfrastructureLocator.timeLazy
        val helper = AdEventListener(
            getMediaAsset(),
            mediaTracker.value as Base64Wrapper,
            CoreServiceLocator.getErrorReportingService(),
            ExifOrientation.getHttpClient(),
        )
        // The settings and the error service come back as the same cached instances on every call
        // here, so the listener, cache and request share them. Only ImageSource gets the Android
        // context directly.
        ShowRequest(
            getMediaAsset(),
            FileCache(
                mediaTracker.value as Base64Wrapper,
                CoreServiceLocator.getErrorReportingService(),
                ExifOrientation.getHttpClient()
            ),
            helper,
            ImageSource(
                androidContext(null)
            )
        )
    }

}
