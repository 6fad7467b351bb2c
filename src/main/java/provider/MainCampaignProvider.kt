package provider

import ads.placement.MainPlacementConfig
import app.campaign.filter.CampaignRule
import lanvitec.campaign.CampaignSource
import lanvitec.campaign.MainCampaign
import lanvitec.config.ConfigRepository
import lanvitec.storage.LanviTecSettings
import selection.SelectResult

/**
 * Picks the main cross-promo campaign: at most one show per session, among the campaigns that
 * pass every filter, the least shown first (list order breaks ties). Only a campaign whose cache
 * is complete can show.
 */
internal class MainCampaignProvider(
    private val config: ConfigRepository,
    private val source: CampaignSource,
    private val settings: LanviTecSettings,
    val filters: List<CampaignRule>
) : CampaignCacheSource<MainCampaign> {

    val placement: MainPlacementConfig
        get() = config.config.value.mainConfig

    /** The session of the last selection attempt. */
    var lastSession: Int = 0

    var lastShownSession: Int = settings.getLastSessionShown()

    /** Lower goes first. */
    fun priority(campaign: MainCampaign): Int = settings.getImpressionCount(campaign.id)

    fun selectCampaign(session: Int): SelectResult<MainCampaign> {
        val placement = placement
        return when {
            !placement.isEnabled -> SelectResult.Failure("placement disabled")
            !placement.hasCampaigns() -> SelectResult.Failure("empty campaign list")
            lastShownSession == session -> SelectResult.Failure("already shown in this session")
            else -> placement.campaigns
                .filter { campaign -> source.states[campaign.id]?.complete == true }
                .filter { campaign -> filters.all { it.matches(campaign) } }
                .minByOrNull { priority(it) }
                ?.let { SelectResult.Success(it) }
                ?: SelectResult.Failure("no campaign satisfies current conditions")
        }
    }

    override fun campaignToCache(session: Int): MainCampaign? {
        val placement = placement
        if (!placement.isEnabled) return null
        return placement.campaigns
            .filter { campaign -> filters.all { it.matches(campaign) } }
            .minByOrNull { priority(it) }
    }
}
