package lanvitec.campaign

import app.cache2.CampaignCacheState
import java.util.concurrent.ConcurrentHashMap

/**
 * The cache state of each campaign by id, as restored from disk and updated as parts are cached.
 */
internal class CampaignSource {
    val states: MutableMap<String, CampaignCacheState> = ConcurrentHashMap()
}
