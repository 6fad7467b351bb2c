package utils

import android.app.Activity

/** The activity is going away: nothing should be started over it. */
fun isFinishingOrDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
