/*
 * Hands out the module's default coroutine dispatcher. It needs no registry entries, only the
 * module.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class DefaultDispatcherProvider(
    private val unityAdsModule: UnityAdsModule,
) : () -> kotlinx.coroutines.CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher {
        return unityAdsModule.defaultDispatcher()
    }
}
