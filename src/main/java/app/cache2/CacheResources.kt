/*
 * Holds one campaign's cached string map for a single cache part.
 */
package app.cache2

data class CacheResources(
    val campaignId: String,
    val cachePart: CachePart,
    val content: Map<String, String>
)
