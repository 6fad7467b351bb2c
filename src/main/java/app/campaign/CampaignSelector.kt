package app.campaign

import lanvitec.campaign.Campaign
import creators.CampaignCreator
import bratazo.CampaignDto
import java.util.logging.Level
import lanvitec.logging.LanviTecLogging
import ads.placement.PlacementConfig.SelectionMode

/**
 * Creates campaigns of the specified type from their presets and selects the eligible ones.
 */
abstract class CampaignSelector<CampaignType : Campaign>(val source: CampaignCreator<CampaignType>) {

    /**
     * Create campaign from preset, or null if it can't be created.
     */
    private fun create(preset: CampaignDto): CampaignType? = runCatching {
        // A preset that fails to create is logged and skipped, never failing the whole list.
        source.create(preset)
    }.onFailure { error ->
        val log = LanviTecLogging
        if (log.isEnabled) {
            log.logger.log(Level.WARNING, "Campaign can't be created: \n\tid: ${preset.promoId}\n\treason: ${error.message}")
        }
    }.getOrNull()

    /**
     * Create campaigns from presets, drop duplicates by id and, if at least one campaign has a weight,
     * drop the campaigns without a positive weight.
     *
     * @return List of valid campaigns.
     */
    fun filterEligible(presets: List<CampaignDto>?): ArrayList<CampaignType> {
        var mapped = false

        // A null or empty preset list yields an empty result.
        val campaigns: List<CampaignType> = presets?.asSequence()
            ?.mapNotNull {
                create(it)
            }?.onEach {
                // Runs before distinctBy, so a dropped duplicate with a weight still switches
                // weighted filtering on.
                mapped = mapped || it.weight != null
            }
            ?.distinctBy { it.id }
            ?.toList()
            .orEmpty()

        // E.g. weights [null, 3, 0] keep only the campaign weighted 3; all-null weights keep
        // everything.
        return campaigns
            .filter { currentCampaign ->
                mapped.not() || currentCampaign.weight.let { weight -> weight != null && weight > 0 }
            }
            .let(::ArrayList)
    }

    companion object {

        /**
         * If there is at least one campaign with a weight then return RANDOM. Otherwise return CONSECUTIVE.
         *
         * @param campaigns List of campaigns.
         *
         * @return Selection mode according to weights.
         */
        @JvmStatic
        fun selectionMode(campaigns: ArrayList<out Campaign>): SelectionMode {
            // On a filterEligible result, any weight means every campaign has a positive weight.
            val random = campaigns.firstOrNull { it.weight != null } != null
            return if (random) SelectionMode.RANDOM else SelectionMode.CONSECUTIVE
        }
    }
}
