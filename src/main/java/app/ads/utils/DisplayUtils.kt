/*
 * Pixel helpers: one reads the current screen width in pixels from the default display, the other
 * converts dp to whole pixels.
 */
package app.ads.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService("window") as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val width = outMetrics.widthPixels
    return width
}

/**
 * Uses the system display metrics, then rounds: 10 dp at density 2.75 gives 27.5, which becomes
 * 28.
 */
fun dpToPx(dp: Int): Int {
    // unit 1 = TypedValue.COMPLEX_UNIT_DIP
    return TypedValue.applyDimension(
        1,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()
}
