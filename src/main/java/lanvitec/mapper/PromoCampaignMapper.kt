package lanvitec.mapper

import app.campaign.CampaignSelector
import bratazo.PlayableCampaignDto
import creators.CampaignCreator
import lanvitec.campaign.InterstitialCampaign
import lanvitec.campaign.MainCampaign
import lanvitec.campaign.RewardedCampaign

/**
 * Maps each placement's config entries to its campaigns. Only playable entries make campaigns;
 * any other entry fails its cast and is skipped by [CampaignSelector].
 */
object PromoCampaignMapper {

    val mainSelector = object : CampaignSelector<MainCampaign>(
        CampaignCreator { MainCampaign(it as PlayableCampaignDto) }
    ) {}

    val rewardedSelector = object : CampaignSelector<RewardedCampaign>(
        CampaignCreator { RewardedCampaign(it as PlayableCampaignDto) }
    ) {}

    val interstitialSelector = object : CampaignSelector<InterstitialCampaign>(
        CampaignCreator { InterstitialCampaign(it as PlayableCampaignDto) }
    ) {}
}
