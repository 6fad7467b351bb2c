package app.ads

import androidx.compose.foundation.layout.WindowInsets
import androidx.core.graphics.Insets

/**
 * Information on the container an ad is rendered in.
 *
 * @param width - width of the container
 * @param height - height of the container
 * @param density - container's display density
 * @param windowInsets - window insets
 * @param systemInsets - system insets
 */
internal data class RenderingContainer(
    val width: Int,
    val height: Int,
    val density: Float,
    val windowInsets: WindowInsets? = null,
    val systemInsets: Insets? = null,
)
