package provider

import lanvitec.campaign.CampaignSource
import lanvitec.campaign.RewardedCampaign
import lanvitec.config.ConfigRepository

/** Picks the rewarded cross-promo campaign. */
internal class RewardedCampaignProvider(config: ConfigRepository, source: CampaignSource) :
    PlacementCampaignProvider<RewardedCampaign>({ config.config.value.rewardedConfig }, source)
