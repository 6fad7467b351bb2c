/*
 * Creates a MediationTraitsMetadataReader over the "MEMORY" JsonStorage rather than the "PUBLIC"
 * one, so it reads a different named storage than the consent and game-server providers use.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader
import com.unity3d.services.core.misc.JsonStorage

internal class MediationTraitsMetadataReaderProvider(
    private val registry: ServicesRegistry,
) : () -> MediationTraitsMetadataReader {
    override fun invoke(): MediationTraitsMetadataReader {
        return MediationTraitsMetadataReader(
            memoryStorage = registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)) as JsonStorage,
        )
    }
}
