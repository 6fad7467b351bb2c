package sdk.platform.utils

import android.app.Activity
import app.util.isActivityGone

object ActivityHelper {
    /**
     * True when the activity is finishing or destroyed, so no screen may be opened from it.
     */
    @JvmStatic
    fun isUnavailable(activity: Activity): Boolean = activity.isActivityGone
}
