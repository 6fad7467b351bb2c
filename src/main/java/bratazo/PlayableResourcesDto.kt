package bratazo

/**
 * Three URL lists, split into common, landscape and portrait. Each may be null.
 */
data class PlayableResourcesDto(
    @fp.c_2("common")
    val commonCacheUrls: List<String>? = null,

    @fp.c_2("landscape")
    val landscapeCacheUrls: List<String>? = null,

    @fp.c_2("portrait")
    val portraitCacheUrls: List<String>? = null
)
