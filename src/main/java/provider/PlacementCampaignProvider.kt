package provider

import ads.placement.PlacementConfig
import lanvitec.campaign.CacheableCampaign
import lanvitec.campaign.CampaignSource
import kotlin.random.Random

/**
 * Picks a campaign of one placement by its selection mode: CONSECUTIVE takes the campaign after
 * the last one shown (in list order, wrapping round), RANDOM picks by weight. Only campaigns whose
 * cache is complete can show; any campaign of an enabled placement can be cached.
 */
internal open class PlacementCampaignProvider<T : CacheableCampaign>(
    private val placement: () -> PlacementConfig<T>,
    private val source: CampaignSource
) : CampaignCacheSource<T> {

    private var lastShownId: String? = null

    fun select(session: Int): T? =
        next(candidates().filter { source.states[it.id]?.complete == true })

    override fun campaignToCache(session: Int): T? = next(candidates())

    fun recordShow(campaign: T, session: Int) {
        lastShownId = campaign.id
    }

    private fun candidates(): List<T> {
        val config = placement()
        return if (config.isEnabled) config.campaigns else emptyList()
    }

    private fun next(campaigns: List<T>): T? {
        if (campaigns.isEmpty()) return null
        return when (placement().selectionMode) {
            PlacementConfig.SelectionMode.CONSECUTIVE -> {
                val last = campaigns.indexOfFirst { it.id == lastShownId }
                campaigns[(last + 1) % campaigns.size]
            }
            PlacementConfig.SelectionMode.RANDOM -> {
                // The mapper keeps only positively weighted campaigns in this mode.
                val total = campaigns.sumOf { it.weight ?: 0 }
                if (total <= 0) return campaigns.first()
                var roll = Random.nextInt(total)
                campaigns.first { campaign ->
                    roll -= campaign.weight ?: 0
                    roll < 0
                }
            }
        }
    }
}
