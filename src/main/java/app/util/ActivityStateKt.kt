/*
 * True once the activity is finishing or already destroyed.
 */
package app.util

import android.app.Activity

val Activity.isActivityGone: Boolean
    get() = isDestroyed || isFinishing
