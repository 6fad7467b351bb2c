/*
 * Exposes the main coroutine dispatcher by delegating to the module's mainDispatcher factory, with
 * no registry lookup.
 */
package com.unity3d.services.core.di

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class MainDispatcherProvider(private val moduleInstance: UnityAdsModule): Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher = moduleInstance.mainDispatcher()
}
