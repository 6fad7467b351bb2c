/*
 * Creates an AndroidManifestIntPropertyReader around the Context registered under the empty-string
 * name, so a Context must be registered before this provider is invoked.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.configuration.AndroidManifestIntPropertyReader

internal class AndroidManifestIntPropertyReaderProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidManifestIntPropertyReader {
    override fun invoke(): AndroidManifestIntPropertyReader {
        return AndroidManifestIntPropertyReader(
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
        )
    }
}
