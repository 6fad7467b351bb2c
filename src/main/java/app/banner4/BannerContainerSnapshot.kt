/*
 * Value-equal record of a container's context and layout hash codes, its height, offset and
 * position.
 */
package app.banner4

data class BannerContainerSnapshot(
    val contextHashCode: Int,
    val frameLayoutHashCode: Int,
    val bannerHeight: Int,
    val verticalOffsetPx: Int,
    val bannerPosition: BannerPosition
)
