package app.campaign

import campaigns.InterstitialCampaign
import creators.CampaignCreator

/**
 * [CampaignSelector] for promo campaigns.
 *
 * @param source A [CampaignCreator] source of promo campaigns.
 */
class PromoCampaignHandler(source: CampaignCreator<InterstitialCampaign>) : CampaignSelector<InterstitialCampaign>(source)
