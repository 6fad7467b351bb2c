/*
 * Looks up system services. The activity manager cast throws on failure, while the window manager
 * lookup yields null.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.view.WindowManager

fun Context.getActivityManager(): ActivityManager =
    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.getWindowManager(): WindowManager? = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
