/*
 * True only when attr resolves in the activity's theme, following references, and its data is
 * non-zero.
 */
package app.util

import android.app.Activity
import android.util.TypedValue
import androidx.annotation.AttrRes

fun hasThemeAttribute(activity: Activity, @AttrRes attr: Int): Boolean {
    val resolvedAttr = TypedValue()
    return activity.theme.resolveAttribute(attr, resolvedAttr, true) && resolvedAttr.data != 0
}
