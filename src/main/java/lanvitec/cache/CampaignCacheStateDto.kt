/*
 * Cached campaign record whose fields all default to null; the mapper requires campaignId.
 */
package lanvitec.cache

internal data class CampaignCacheStateDto(
    val campaignId: String? = null,
    val commonResources: Map<String, String>? = null,
    val portraitResources: Map<String, String>? = null,
    val landscapeResources: Map<String, String>? = null
)
