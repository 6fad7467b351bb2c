/*
 * Assembles the Show use case from the ad repository, the game server id reader and the diagnostic
 * event sender, resolving all three from the registry when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

/** Builds the [Show] use case from services resolved in the registry. */
internal class ServiceFactory88(private val registry: ServicesRegistry) : () -> Show {

    override fun invoke(): Show {
        // The arguments are positional and follow AndroidShow's constructor order; each invoke
        // builds a new instance.
        return AndroidShow(registry.resolveService(ServiceKey("", AdRepository::class)), registry.resolveService(ServiceKey("", GameServerIdReader::class)), registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
