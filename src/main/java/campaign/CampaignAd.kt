package campaign

import lanvitec.campaign.Campaign

/** A campaign that the cross-promo screen can show: tapped, it opens [clickUrl] (the promoted app's store page). */
interface CampaignAd : Campaign {
    val clickUrl: String?
}
