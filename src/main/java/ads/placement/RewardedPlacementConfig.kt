/*
 * Rewarded placement settings with a caller-chosen selection mode; hasCampaigns is true only for a
 * non-empty rewarded campaign list.
 */
package ads.placement

import campaign.RewardedCampaign

data class RewardedPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<RewardedCampaign>
) : PlacementConfig<RewardedCampaign> {

    override fun hasCampaigns(): Boolean = campaigns.isNotEmpty()
}
