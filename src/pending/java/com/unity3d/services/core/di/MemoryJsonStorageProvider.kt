/*
 * Returns the JsonStorage produced by the module's memoryJsonStorage method. It needs no registry
 * entries.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class MemoryJsonStorageProvider(
    private val unityAdsModule: UnityAdsModule,
) : () -> com.unity3d.services.core.misc.JsonStorage {

    override fun invoke(): JsonStorage {
        return unityAdsModule.memoryJsonStorage()
    }
}
