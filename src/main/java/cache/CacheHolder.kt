package cache

import consent.lanvitec.CacheController
import lanvitec.campaign.CacheableCampaign
import provider.CampaignCacheSource
import tk.SessionTracker

/**
 * One placement's cache upkeep: once its ad has shown, the placement's next campaign is queued
 * for caching.
 */
internal class CacheHolder<T : CacheableCampaign>(
    private val sessionTracker: SessionTracker,
    private val cacheQueue: CacheController,
    private val provider: CampaignCacheSource<T>
) {
    fun notifyShown() {
        val next = provider.campaignToCache(sessionTracker.session.id) ?: return
        cacheQueue.enqueueNewState(CacheState.Cache(next))
    }
}
