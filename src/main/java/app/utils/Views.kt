package app.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util.isTablet as isTabletDevice

/** Whether the device is a tablet, as the Pangle banner loader reads it. */
val Context.isTablet: Boolean get() = isTabletDevice()

/** Takes the view off its parent, if it has one. */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
