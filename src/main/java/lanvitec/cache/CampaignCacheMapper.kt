/*
 * Converts a stored campaign cache record into the domain CampaignCacheState, wrapping each
 * present resource map with the campaign id and its cache part.
 */
package lanvitec.cache

import app.cache2.CachePart
import app.cache2.CacheResources
import app.cache2.CampaignCacheState
import app.cache2.LandscapeCachePart
import app.cache2.PortraitCachePart

internal object CampaignCacheMapper {

    fun toCampaignResources(campaignCacheState: CampaignCacheStateDto): CampaignCacheState {
        // A missing campaign id throws IllegalArgumentException, while absent resource maps become
        // null rather than empty resources.
        val campaignId = requireNotNull(campaignCacheState.campaignId)
        return CampaignCacheState(
            campaignId = campaignId,
            commonResources = campaignCacheState.commonResources?.let {
                // The same id is copied into each CacheResources, so every part stays tied to its
                // campaign.
                CacheResources(
                    campaignId,
                    CachePart.CommonCachePart,
                    it
                )
            },
            portraitResources = campaignCacheState.portraitResources?.let {
                CacheResources(
                    campaignId,
                    PortraitCachePart,
                    it
                )
            },
            landscapeResources = campaignCacheState.landscapeResources?.let {
                CacheResources(
                    campaignId,
                    LandscapeCachePart,
                    it
                )
            }
        )
    }
}
