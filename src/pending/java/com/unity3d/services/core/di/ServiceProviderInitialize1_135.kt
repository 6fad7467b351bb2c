/*
 * Creates a TriggerInitializeListener whose only dependency is the CoroutineDispatcher registered
 * under the name "main_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlin.jvm.internal.Lambda
import functions.Function0
import coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_135(
    private val registry: ServicesRegistry,
) : Lambda<TriggerInitializeListener>(0), Function0<TriggerInitializeListener> {
    /**
     * Asking for "default_dispatcher" here would give the listener the dispatcher that the
     * initialization and diagnostic factories use.
     */
    override fun invoke(): TriggerInitializeListener =
        TriggerInitializeListener(
            /* mainDispatcher = */ registry.resolveService(key = ServiceKey(named = "main_dispatcher", type = CoroutineDispatcher::class)),
        )
}
