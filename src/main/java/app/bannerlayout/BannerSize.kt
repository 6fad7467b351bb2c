package app.bannerlayout

import androidx.annotation.Px

/**
 * A banner's size in pixels and which kind of size it is.
 */
data class BannerSize(
    @Px val width: Int,
    @Px val height: Int,
    val type: BannerSizeType,
)
