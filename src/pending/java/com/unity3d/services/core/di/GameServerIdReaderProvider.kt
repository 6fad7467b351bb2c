/*
 * Creates a GameServerIdReader backed by the "PUBLIC" JsonStorage, the same named storage that
 * DeveloperConsentDataSourceProvider passes to the consent data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage

internal class GameServerIdReaderProvider(
    private val registry: ServicesRegistry,
) : () -> GameServerIdReader {
    override fun invoke(): GameServerIdReader {
        return GameServerIdReader(
            publicStorage = registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)) as JsonStorage,
        )
    }
}
