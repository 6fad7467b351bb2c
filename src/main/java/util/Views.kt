package util

import android.view.View
import android.view.ViewGroup

/** Takes the view off its parent, if it has one (as the AdMob native banner names it). */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
