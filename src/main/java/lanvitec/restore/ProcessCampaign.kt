package lanvitec.restore

import lanvitec.logging.LanviTecLogging
import lanvitec.repository.CampaignRepository
import java.util.logging.Level

/**
 * Restores one cached campaign's state; a campaign whose state can't be read is deleted.
 */
internal fun processCampaign(campaignId: String, repository: CampaignRepository) {
    if (repository.restoreCampaignState(campaignId)) {
        LanviTecLogging.log(Level.FINE) { "[Restore] Restored: $campaignId" }
    } else {
        LanviTecLogging.log(Level.WARNING) { "[Restore] No valid state, delete: $campaignId" }
        repository.deleteCampaign(campaignId)
    }
}
