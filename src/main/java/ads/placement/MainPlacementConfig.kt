/*
 * Main placement settings: an enabled flag and a campaign list, with the selection mode fixed
 * rather than passed in as the other placement configs do.
 */
package ads.placement

import lanvitec.campaign.MainCampaign

data class MainPlacementConfig(
    override val isEnabled: Boolean,
    override val campaigns: List<MainCampaign>
) : PlacementConfig<MainCampaign> {

    /** Для main всегда используется режим выбора по умолчанию */
    override val selectionMode: PlacementConfig.SelectionMode = PlacementDefaults.defaultSelectionMode

    /**
     * False for an empty list, even when isEnabled is true.
     */
    override fun hasCampaigns(): Boolean = campaigns.isNotEmpty()
}
