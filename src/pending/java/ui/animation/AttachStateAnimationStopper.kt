package ui.animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Listens for the [view] to be detached from its window and
 * ends [animator] if it is running.
 */
class AttachStateAnimationStopper(
    private val view: View,
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View?) {}

    override fun onViewDetachedFromWindow(v: View?) {
        // Unregisters itself, so it acts on the first detach only.
        view.removeOnAttachStateChangeListener(this)

        if (animator.isRunning) {
            // end() jumps to the final value, unlike cancel().
            animator.end()
        }
    }
}
