package app.ads.config4

import analytics2.EventSink
import lanvitec.campaign.Campaign
import lanvitec.storage.LanviTecSettings

/**
 * Plain holder of what an ad's events need: its campaign, the stored counts and analytics.
 */
internal class AdsConfig(
    val campaign: Campaign,
    val settings: LanviTecSettings,
    val analytics: EventSink
)
