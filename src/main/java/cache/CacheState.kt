package cache

import lanvitec.campaign.CacheableCampaign

/**
 * A task for the cache queue: cache one campaign, clear the given campaigns, or (Empty) restore
 * the saved cache state.
 */
internal sealed class CacheState {
    data class Cache(val campaign: CacheableCampaign) : CacheState()
    data class Clear(val campaignIds: Set<String>) : CacheState()
    object Empty : CacheState()
}
