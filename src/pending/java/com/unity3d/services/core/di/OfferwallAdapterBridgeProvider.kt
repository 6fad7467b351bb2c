/*
 * Builds OfferwallAdapterBridge, passing it the coroutine scope the registry holds under the
 * offerwall_scope name, resolved afresh per call.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope

internal class OfferwallAdapterBridgeProvider(private val registry: ServicesRegistry): Function0<OfferwallAdapterBridge> {
    override fun invoke() = OfferwallAdapterBridge(registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class)) as CoroutineScope)
}
