/*
 * Returns the JsonStorage produced by the module's publicJsonStorage method. It needs no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class PublicJsonStorageProvider(
    private val unityAdsModule: UnityAdsModule,
) : () -> com.unity3d.services.core.misc.JsonStorage {

    override fun invoke(): JsonStorage {
        return unityAdsModule.publicJsonStorage()
    }
}
