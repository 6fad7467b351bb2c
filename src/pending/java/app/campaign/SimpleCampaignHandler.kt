package app.campaign

import campaigns.BannerCampaign
import creators.CampaignCreator

/**
 * [CampaignSelector] for banner campaigns.
 *
 * @param source A [CampaignCreator] source of banner campaigns.
 */
class SimpleCampaignHandler(source: CampaignCreator<BannerCampaign>) : CampaignSelector<BannerCampaign>(source)
