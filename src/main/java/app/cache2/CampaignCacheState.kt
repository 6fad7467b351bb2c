/*
 * An immutable snapshot of one campaign's cache in three slots: common, portrait and landscape.
 * withResources returns a copy with one slot replaced, and resourcesFor reads a slot back by part.
 */
package app.cache2

data class CampaignCacheState(
    val campaignId: String,
    val commonResources: CacheResources?,
    val portraitResources: CacheResources?,
    val landscapeResources: CacheResources?
) {
    /**
     * True when common is present along with at least one orientation. For example, common plus
     * landscape alone counts as complete.
     */
    val complete: Boolean
        get() = commonResources != null && (portraitResources != null || landscapeResources != null)

    /**
     * Passing null clears that slot. The when covers each part object shown, with no else branch.
     */
    fun withResources(cachePart: CachePart, resources: CacheResources?): CampaignCacheState =
        when (cachePart) {
            CachePart.CommonCachePart -> copy(commonResources = resources)
            PortraitCachePart -> copy(portraitResources = resources)
            LandscapeCachePart -> copy(landscapeResources = resources)
        }

    fun resourcesFor(cachePart: CachePart): CacheResources? =
        when (cachePart) {
            PortraitCachePart -> portraitResources
            LandscapeCachePart -> landscapeResources
            CachePart.CommonCachePart -> commonResources
        }
}
