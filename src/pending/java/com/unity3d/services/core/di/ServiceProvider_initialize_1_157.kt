/*
 * Builds a BackgroundWorker from the Android Context held in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal class ServiceProvider_initialize_1_157(private val registry: ServicesRegistry) : () -> BackgroundWorker {

    /**
     * Context is looked up under the empty name.
     */
    override fun invoke(): BackgroundWorker = BackgroundWorker(
        registry.resolveService(ServiceKey("", Context::class)) as Context
    )
}
