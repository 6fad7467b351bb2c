package lanvitec.clear

import cache.CacheState
import lanvitec.logging.LanviTecLogging
import lanvitec.repository.CampaignRepository
import java.util.logging.Level

/** Deletes the cached resources and state of the campaigns a Clear task names. */
internal class CacheClearProcessor(private val repository: CampaignRepository) {

    fun process(task: CacheState.Clear) {
        for (campaignId in task.campaignIds) {
            LanviTecLogging.log(Level.CONFIG) { "[Clear] Delete campaign: $campaignId" }
            repository.deleteCampaign(campaignId)
        }
    }
}
