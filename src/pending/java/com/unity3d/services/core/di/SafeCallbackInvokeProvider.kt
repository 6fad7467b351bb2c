/*
 * Supplies CommonSafeCallbackInvoke bound to the dispatcher registered under the main_dispatcher
 * name in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonSafeCallbackInvoke
import com.unity3d.ads.core.domain.SafeCallbackInvoke

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class SafeCallbackInvokeProvider(private val registry: ServicesRegistry): Function0<SafeCallbackInvoke> {
    /**
     * Several other providers resolve default_dispatcher; this one uses main_dispatcher.
     */
    override fun invoke(): SafeCallbackInvoke = CommonSafeCallbackInvoke(
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}
