/*
 * Assembles AndroidHandleFocusCounters from four registry services: the session and focus
 * repositories, the ad-activity check, and the dispatcher registered under the default_dispatcher
 * name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidHandleFocusCountersProvider(private val registry: ServicesRegistry): Function0<AndroidHandleFocusCounters> {
    /**
     * Arguments are positional, so their order must match the constructor; each unchecked cast
     * throws ClassCastException if the registry returns another type for that key.
     */
    override fun invoke() = AndroidHandleFocusCounters(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", FocusRepository::class)) as FocusRepository,
        registry.resolveService(ServiceKey("", AndroidGetIsAdActivity::class)) as AndroidGetIsAdActivity,
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}
