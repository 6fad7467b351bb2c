/*
 * Holds the interstitial placement's enabled flag, its campaign selection mode and the
 * interstitial campaigns to choose from.
 */
package ads.placement

import lanvitec.campaign.InterstitialCampaign

data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<InterstitialCampaign>
) : PlacementConfig<InterstitialCampaign> {

    /**
     * False for an empty campaign list, whatever isEnabled says.
     */
    override fun hasCampaigns(): Boolean = campaigns.isNotEmpty()
}
