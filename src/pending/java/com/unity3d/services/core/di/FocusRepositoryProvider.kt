/*
 * Builds a FocusRepository from the lifecycle flow source and the default_dispatcher coroutine
 * dispatcher, both looked up in the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class FocusRepositoryProvider(private val registry: ServicesRegistry): Function0<FocusRepository> {
    /**
     * Arguments go in positionally, lifecycle flow first, then dispatcher.
     */
    override fun invoke() = FocusRepository(
        registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)) as AndroidGetLifecycleFlow,
        (registry.resolveService(ServiceKey("default_dispatcher",
            CoroutineDispatcher::class
        )) as CoroutineDispatcher)
    )
}
