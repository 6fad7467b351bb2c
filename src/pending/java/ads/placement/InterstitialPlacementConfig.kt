package ads.placement

import campaign.BannerCampaign

data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<BannerCampaign>
) : PlacementConfig<BannerCampaign> {

    /**
     * True when at least one campaign is listed, whatever isEnabled says.
     */
    override fun hasCampaigns(): Boolean = campaigns.isNotEmpty()
}
