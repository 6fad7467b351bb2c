/*
 * Builds an AndroidHandleOpenUrl around the Android Context taken from the registry. A new handler
 * is created per invoke, and the Context must be registered beforehand.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class HandleOpenUrlFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<HandleOpenUrl> {
    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey("", android.content.Context::class)) as android.content.Context
        )
    }
}
