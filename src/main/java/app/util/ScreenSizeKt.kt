/*
 * Returns the full screen size in pixels, or null when no window manager is available.
 */
package app.util

import android.content.Context
import android.graphics.Point
import android.os.Build

fun Context.getScreenSize(): Point? {
    // API 30+ uses the application window bounds; older devices use the default display's real
    // size.
    val point = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        applicationContext.getWindowManager()?.currentWindowMetrics?.bounds?.let {
            Point(it.width(), it.height())
        }
    } else {
        getWindowManager()?.let {
            Point().apply { it.defaultDisplay.getRealSize(this) }
        }
    }
    return point
}
