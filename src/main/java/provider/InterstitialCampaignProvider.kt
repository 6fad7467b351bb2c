package provider

import lanvitec.campaign.CampaignSource
import lanvitec.campaign.InterstitialCampaign
import lanvitec.config.ConfigRepository

/** Picks the interstitial cross-promo campaign. */
internal class InterstitialCampaignProvider(config: ConfigRepository, source: CampaignSource) :
    PlacementCampaignProvider<InterstitialCampaign>({ config.config.value.interstitialConfig }, source)
