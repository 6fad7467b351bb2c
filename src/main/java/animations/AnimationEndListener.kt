package animations

import android.view.animation.Animation

/**
 * Runs [onEnd] when the animation ends; start and repeat are ignored.
 */
class AnimationEndListener(private val onEnd: Runnable) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = onEnd.run()

    override fun onAnimationRepeat(animation: Animation) = Unit
}
