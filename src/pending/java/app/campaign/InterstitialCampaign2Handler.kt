package app.campaign

import campaigns.InterstitialCampaign2
import creators.CampaignCreator

/**
 * [CampaignSelector] for interstitial2 campaigns.
 *
 * @param source A [CampaignCreator] source of interstitial2 campaigns.
 */
class InterstitialCampaign2Handler(source: CampaignCreator<InterstitialCampaign2>) : CampaignSelector<InterstitialCampaign2>(source)
