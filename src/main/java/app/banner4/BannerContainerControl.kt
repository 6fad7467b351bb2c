/*
 * Contract for showing a banner container at a position and offset, hiding, pausing and resuming
 * it, with sizes in pixels.
 */
package app.banner4

import androidx.annotation.Px

interface BannerContainerControl {
    fun show(layoutId: String, bannerPosition: BannerPosition, @Px verticalOffset: Int)
    fun hide()
    @Px
    fun getHeightPx(): Int
    @Px
    fun dpToPx(@Px dp: Int): Int
    fun pause()
    fun resume()
}
