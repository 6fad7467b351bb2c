package app.ads.config4

import analytics2.EventSink
import app.campaign.Campaign
import lanvitec.storage.LanviTecSettings

/**
 * Plain holder. analytics stays private and is not exposed to callers.
 */
internal class AdsConfig(
    val consent: Campaign,
    val params: LanviTecSettings,
    private val analytics: EventSink
)
