/*
 * Produces the common CoroutineTimer, running it on the dispatcher the registry holds under the
 * default_dispatcher name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class CoroutineTimerProvider(private val registry: ServicesRegistry): Function0<CoroutineTimer> {
    /**
     * A wrongly typed dispatcher entry fails the cast only when this provider is invoked.
     */
    override fun invoke(): CoroutineTimer = CommonCoroutineTimer(
        registry.resolveService(ServiceKey(
            "default_dispatcher",
            CoroutineDispatcher::class
        )) as CoroutineDispatcher
    )
}
