package animations

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.lorrafen.solitaire.klondike.free.R

/**
 * Shows and hides the consent screen's views with the consent animations.
 */
class AnimationsHelper(activity: Activity) {

    val context: Context = activity

    /**
     * Outside fullscreen mode the consent sits as a panel over the background and slides in from
     * the bottom; in fullscreen mode it fades.
     */
    val slideFromBottom: Boolean = !activity.resources.getBoolean(R.bool.eb_consent_fullscreen)

    /**
     * Makes [view] visible with the entrance animation; a view already visible and not animating is
     * left as it is.
     */
    fun show(view: View) {
        val running = view.animation
        if (view.visibility == View.VISIBLE && (running == null || running.hasEnded())) return
        running?.setAnimationListener(null)
        view.clearAnimation()
        view.visibility = View.VISIBLE
        view.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                if (slideFromBottom) R.anim.eb_consent_slide_in_bottom else R.anim.eb_consent_fade_in
            )
        )
    }

    /**
     * Hides [view] with the exit animation, then runs [endAction]. A view that is not visible is
     * hidden at once and [endAction] runs at once.
     */
    fun hide(view: View, endAction: Runnable?) {
        if (view.visibility != View.VISIBLE) {
            view.clearAnimation()
            view.visibility = View.GONE
            endAction?.run()
            return
        }
        val animation = AnimationUtils.loadAnimation(
            context,
            if (slideFromBottom) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
        )
        animation.setAnimationListener(AnimationEndListener {
            view.visibility = View.GONE
            endAction?.run()
        })
        view.startAnimation(animation)
    }
}
