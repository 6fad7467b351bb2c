package provider

import lanvitec.campaign.CacheableCampaign

/** A placement's provider as caching sees it: the campaign to have cached next, if any. */
internal interface CampaignCacheSource<out T : CacheableCampaign> {
    fun campaignToCache(session: Int): T?
}
