/*
 * Builds AndroidTestDataInfo from the AndroidManifestIntPropertyReader in the registry, a type
 * that AndroidManifestIntPropertyReaderProvider produces. The lookup happens at invoke time, so
 * the reader only has to be registered before the first call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AndroidManifestIntPropertyReader
import com.unity3d.ads.core.domain.AndroidTestDataInfo

internal class AndroidTestDataInfoProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidTestDataInfo {
    override fun invoke(): AndroidTestDataInfo {
        return AndroidTestDataInfo(
            androidManifestIntPropertyReader = registry.resolveService(ServiceKey(
                "",
                AndroidManifestIntPropertyReader::class
            )) as AndroidManifestIntPropertyReader,
        )
    }
}
