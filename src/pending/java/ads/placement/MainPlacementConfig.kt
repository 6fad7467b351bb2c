package ads.placement

import campaign.InterstitialCampaign

/**
 * Selection mode is fixed in the body, not the constructor, so copy() cannot change it and equals
 * ignores it.
 */
data class MainPlacementConfig(
    override val isEnabled: Boolean,
    override val campaigns: List<InterstitialCampaign>
) : PlacementConfig<InterstitialCampaign> {

    /** Для main всегда используется режим выбора по умолчанию */
    override val selectionMode: PlacementConfig.SelectionMode = PlacementDefaults.defaultSelectionMode

    override fun hasCampaigns(): Boolean = campaigns.isNotEmpty()
}
