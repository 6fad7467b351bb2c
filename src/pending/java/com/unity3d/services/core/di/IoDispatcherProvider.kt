/*
 * Delegates to UnityAdsModule.ioDispatcher, so the dispatcher choice lives in the module rather
 * than the registry.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class IoDispatcherProvider(
    private val moduleInstance: UnityAdsModule,
) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        return moduleInstance.ioDispatcher()
    }
}
