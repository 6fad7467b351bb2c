package app.util

import android.view.View

/** Takes the view off its parent, if it has one (as the InMobi banner names it). */
fun View.removeFromParentView() = detach()
