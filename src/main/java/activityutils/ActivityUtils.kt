package activityutils

import android.app.Activity

/** The activity is finishing or already destroyed: nothing should be started over it. */
val Activity.isGone: Boolean
    get() = isFinishing || isDestroyed
