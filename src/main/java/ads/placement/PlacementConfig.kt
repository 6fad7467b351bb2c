package ads.placement

import lanvitec.campaign.Campaign

/**
 * One cross-promo placement's config: whether it is on, how its campaigns are picked, and the
 * campaigns.
 */
interface PlacementConfig<T : Campaign> {
    val isEnabled: Boolean
    val selectionMode: SelectionMode
    val campaigns: List<T>

    fun hasCampaigns(): Boolean

    /** CONSECUTIVE takes the campaigns in turn; RANDOM picks by weight. */
    enum class SelectionMode { CONSECUTIVE, RANDOM }
}
