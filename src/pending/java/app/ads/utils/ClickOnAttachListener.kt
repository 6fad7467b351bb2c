/*
 * On attach, removes itself from the container's attach listeners and gives the view a click
 * listener that runs the given action. Detaching does nothing, so the click handler stays set.
 */
package app.ads.utils

import android.view.View
import android.widget.FrameLayout
import app.device.FunctionSupplier

class ClickOnAttachListener(
    val container: FrameLayout,
    val clickAction: FunctionSupplier,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(
        v: View
    ) {
        container.removeOnAttachStateChangeListener(this)
        v.setOnClickListener(ActionClickListener(clickAction))
    }

    override fun onViewDetachedFromWindow(
        v: View
    ) {
    }
}
