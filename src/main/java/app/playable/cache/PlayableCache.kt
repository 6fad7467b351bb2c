package app.playable.cache

import app.display.PlayableOrientation
import app.display.ScreenOrientation
import lanvitec.campaign.Campaign
import lanvitec.repository.CampaignRepository

/**
 * The playables the cross-promo cache holds on disk: a campaign's common part and one orientation's
 * part, the one the screen is in where both are cached.
 */
internal class PlayableCache(
    private val repository: CampaignRepository,
    private val screenOrientation: ScreenOrientation
) {

    /** The cached resources of [campaign] (url to file path); null unless its page [url] is among them. */
    fun get(campaign: Campaign, url: String): PlayableCacheData? {
        val state = repository.getCacheState(campaign.id)
        val common = state.commonResources ?: return null
        val portrait = state.portraitResources?.let { PlayableOrientation.PORTRAIT to it }
        val landscape = state.landscapeResources?.let { PlayableOrientation.LANDSCAPE to it }
        val (orientation, part) = when (screenOrientation.currentOrientation()) {
            PlayableOrientation.PORTRAIT -> portrait ?: landscape
            PlayableOrientation.LANDSCAPE -> landscape ?: portrait
        } ?: return null
        val resources = LinkedHashMap<String, String>()
        for (cached in listOf(common, part)) {
            val folder = repository.campaignPartFolder(campaign.id, cached.cachePart)
            cached.content.forEach { (link, name) -> resources[link] = folder.resolve(name).path }
        }
        return if (url in resources) PlayableCacheData(resources, orientation) else null
    }
}
