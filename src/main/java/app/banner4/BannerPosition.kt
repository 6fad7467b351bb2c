package app.banner4

import android.view.Gravity
import java.util.Locale

/**
 * Where the banner sits on the screen; Unity names it by a string ("top", "bottom").
 */
enum class BannerPosition(val gravity: Int) {
    TOP(Gravity.TOP),
    BOTTOM(Gravity.BOTTOM);

    companion object {
        /**
         * Case-insensitive; anything but "top" is the bottom.
         */
        @JvmStatic
        fun parse(position: String): BannerPosition =
            if (position.lowercase(Locale.ROOT) == "top") TOP else BOTTOM
    }
}
