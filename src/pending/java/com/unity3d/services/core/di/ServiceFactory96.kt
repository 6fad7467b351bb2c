/*
 * Creates MediationInitBlobMetadataReader over the JsonStorage registered under the name MEMORY;
 * ServiceFactory97 then passes this reader into the initialization request payload.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.services.core.misc.JsonStorage

/** Builds the [MediationInitBlobMetadataReader] on top of the in-memory [JsonStorage]. */
internal class ServiceFactory96(private val registry: ServicesRegistry) : () -> MediationInitBlobMetadataReader {

    override fun invoke(): MediationInitBlobMetadataReader {
        // This reader uses only the storage registered under the MEMORY name.
        return MediationInitBlobMetadataReader(registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)))
    }
}
