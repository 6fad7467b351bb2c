/*
 * Constructs a CommonScarEventReceiver on the CoroutineScope registered under the name scar_scope,
 * the same named scope that the fetch-signals provider also uses.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize1_107(private val registry: ServicesRegistry) : Function0<CommonScarEventReceiver> {
    override fun invoke(): CommonScarEventReceiver = CommonScarEventReceiver(registry.resolveService(ServiceKey("scar_scope", CoroutineScope::class)) as CoroutineScope)
}
