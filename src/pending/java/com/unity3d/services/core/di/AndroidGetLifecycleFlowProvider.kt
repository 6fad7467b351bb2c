/*
 * Supplies a new AndroidGetLifecycleFlow per invocation, built around the Android Context that the
 * services registry resolves.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

import kotlin.jvm.functions.Function0

internal class AndroidGetLifecycleFlowProvider(private val registry: ServicesRegistry): Function0<AndroidGetLifecycleFlow> {
    override fun invoke() = AndroidGetLifecycleFlow(registry.resolveService(ServiceKey("", Context::class)) as Context)
}
