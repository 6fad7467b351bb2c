package lanvitec.campaign

import bratazo.PlayableCampaignDto
import campaign.CampaignAd

/**
 * A playable campaign built from its config entry. A missing promo_id or app_package_name throws,
 * so the entry is skipped when the config is mapped.
 */
abstract class PlayableCampaign(dto: PlayableCampaignDto) : CacheableCampaign, CampaignAd {

    override val id: String = requireNotNull(dto.promoId) { "promo_id is missing" }

    override val appId: String = requireNotNull(dto.appPackageName) { "app_package_name is missing" }

    override val weight: Int? = dto.weight

    override val clickUrl: String? = dto.clickUrl

    /** The playable's page (its campaign_url), shown from the cached resources. */
    val campaignUrl: String? = dto.campaignUrl

    private val resources = dto.resources

    override fun commonUrls(): List<String> = resources?.commonCacheUrls.orEmpty()

    override fun portraitUrls(): List<String> = resources?.portraitCacheUrls.orEmpty()

    override fun landscapeUrls(): List<String> = resources?.landscapeCacheUrls.orEmpty()

    override fun toString(): String = "${javaClass.simpleName}(id=$id, app=$appId, weight=$weight)"
}
