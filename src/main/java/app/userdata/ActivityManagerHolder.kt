package app.userdata

import android.app.ActivityManager

/**
 * Holds the [ActivityManager] used for user data handling.
 */
class ActivityManagerHolder(val activityManager: ActivityManager)
