package app.util

import android.view.View
import android.view.ViewGroup

/** Takes the view off its parent, if it has one. */
fun View.detach() {
    (parent as? ViewGroup)?.removeView(this)
}
