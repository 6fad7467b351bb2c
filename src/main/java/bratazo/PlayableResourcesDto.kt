/*
 * Lists of URLs to cache for a playable, grouped under the JSON keys common, landscape and
 * portrait.
 */
package bratazo

data class PlayableResourcesDto(
    @com.google.gson.annotations.SerializedName("common")
    val commonCacheUrls: List<String>? = null,

    @com.google.gson.annotations.SerializedName("landscape")
    val landscapeCacheUrls: List<String>? = null,

    @com.google.gson.annotations.SerializedName("portrait")
    val portraitCacheUrls: List<String>? = null
)
