/*
 * When the view detaches, clears its click listener and removes this listener from the container,
 * so a detached view keeps no click handler.
 */
package app.ads.utils

import android.view.View
import android.widget.FrameLayout

class ClickResetOnDetachListener(
    val container: FrameLayout,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        container.removeOnAttachStateChangeListener(this)
        v.setOnClickListener(null)
    }
}
