package lanvitec.cache

import app.cache2.CachePart
import app.cache2.CacheResources
import app.cache2.CampaignCacheState
import app.cache2.LandscapeCachePart
import app.cache2.PortraitCachePart

internal object CampaignCacheMapper {

    fun toCampaignResources(campaignCacheState: CampaignCacheStateDto): CampaignCacheState {
        // A null campaignId throws IllegalArgumentException. Every resource group is tagged with
        // this id.
        val campaignId = requireNotNull(campaignCacheState.campaignId)
        return CampaignCacheState(
            campaignId = campaignId,
            commonCampaignResources = campaignCacheState.commonResources?.let {
                CacheResources(
                    campaignId,
                    CachePart.Common,
                    it
                )
            },
            portraitCampaignResources = campaignCacheState.portraitResources?.let {
                CacheResources(
                    campaignId,
                    PortraitCachePart,
                    it
                )
            },
            landscapeCampaignResources = campaignCacheState.landscapeResources?.let {
                CacheResources(
                    campaignId,
                    LandscapeCachePart,
                    it
                )
            }
        )
    }
}
