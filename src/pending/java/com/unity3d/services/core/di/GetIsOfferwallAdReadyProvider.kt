/*
 * Builds GetIsOfferwallAdReady around the OfferwallManager resolved from the registry.
 */
package com.unity3d.services.core.di

internal class GetIsOfferwallAdReadyProvider(
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady {

    override fun invoke(): com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady {
        // Each invoke builds a new use case. The manager key matches the one
        // LoadOfferwallAdProvider resolves.
        return com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady(
            offerwallManager = registry.resolveService(ServiceKey("", com.unity3d.ads.core.data.manager.OfferwallManager::class)) as com.unity3d.ads.core.data.manager.OfferwallManager,
        )
    }
}
