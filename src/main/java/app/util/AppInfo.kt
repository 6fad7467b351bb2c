package app.util

import android.content.Context

/**
 * The app's own build facts, for callers that name them as `AppInfo.x(context)` (Java among them).
 */
object AppInfo {

    @JvmStatic
    fun isDebuggable(context: Context): Boolean = context.isDebuggable()

    /**
     * The version name of the installed package, or "unknown".
     */
    @JvmStatic
    fun getAppVersion(context: Context): String = context.getVersionName()
}
