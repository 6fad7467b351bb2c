/*
 * Supplies a CampaignRepository on demand: invoke looks up the GetSharedDataTimestamps use case in
 * the registry and wraps it in a new AndroidCampaignRepository, one per call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class CampaignRepositoryFactory(
    private val registry: com.unity3d.services.core.di.ServicesRegistry
) : Function0<CampaignRepository> {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(
            registry.resolveService(com.unity3d.services.core.di.ServiceKey(
                "",
                GetSharedDataTimestamps::class
            )) as GetSharedDataTimestamps
        )
    }
}
