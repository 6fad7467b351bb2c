package ui.animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Reads int value from [ValueAnimator] and applies the new value as the height of [animatedView].
 * After that it requests [parentView] to layout itself.
 */
class HeightAnimatorUpdater(
    private val animatedView: View,
    private val parentView: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Needs an int animator, such as ValueAnimator.ofInt; any other value type throws
        // ClassCastException.
        val newHeight = valueAnimator.animatedValue as Int
        val animatedLayoutParams = animatedView.layoutParams
        animatedLayoutParams.height = newHeight
        // Reassigning the params makes the view lay itself out again.
        animatedView.layoutParams = animatedLayoutParams

        parentView.requestLayout()
    }
}
