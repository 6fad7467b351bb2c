/*
 * Supplies GetLatestWebViewConfiguration, built directly on the WebviewConfigurationDataSource
 * resolved from the registry; the concrete class is returned under its own type, with no
 * Android-specific implementation in between.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetLatestWebViewConfigurationFactory(internal val registry: ServicesRegistry) : Lambda<GetLatestWebViewConfiguration>(0), Function0<GetLatestWebViewConfiguration> {
    override fun invoke(): GetLatestWebViewConfiguration {
      return GetLatestWebViewConfiguration(registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)))
    }
}
