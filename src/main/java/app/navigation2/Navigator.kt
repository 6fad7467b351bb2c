/*
 * Turns NavigationCommand values into actions on the activity of the current NavigationHost. While
 * no host is set, commands collect in pendingCommands, and nothing in this class replays them.
 * Opening a fragment picks an animation from the type of the new screen. It then adds the screen
 * on top of the container's current fragment, hides that fragment and records the change on the
 * back stack. Closing pops that back stack, and the other two commands start an activity or finish
 * the task.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import animations.AnimationType
import app.consent2.ConsentFragment
import app.navigation2.NavigationCommand.CloseFragment
import app.navigation2.NavigationCommand.FinishAffinity
import app.navigation2.NavigationCommand.OpenActivity
import app.navigation2.NavigationCommand.OpenFragment
import com.lorrafen.solitaire.klondike.free.R
import consent3.ConsentModule
import cyviza.AdsConsentFragment
import java.util.LinkedList
import java.util.logging.Level
import kotlin.reflect.KClass
import screens.FadeScreenFragment

private const val TAG = "[Navigator]"

class Navigator {
    /**
     * The host's activity state is never checked, so whatever activity it holds receives every
     * transaction and start call.
     */
    var host: NavigationHost? = null

    /**
     * Keeps the commands received while host was null, in arrival order. This class only adds to
     * the list and never removes from it.
     */
    val pendingCommands = LinkedList<NavigationCommand>()

    fun navigate(command: NavigationCommand) {
        val host = host ?: run {
            // Without a host the command is queued.
            pendingCommands.add(command)
            return
        }
        val activity = host.activity
        when (command) {
            is OpenFragment -> {
                val fm = activity.supportFragmentManager
                // This is the fragment now shown in the container, or null when the container is
                // empty. It decides both the animation and whether a back-stack entry is made.
                val topFragment = fm.findFragmentById(R.id.fragmentContainer)
                val topScreen: KClass<out Fragment>? = topFragment?.let { it::class }
                val newScreen = command.screen

                // The order of the branches matters. An empty container always gets DEFAULT, even
                // for the screens listed below, so a first ConsentFragment appears without its
                // slide.
                val transition: AnimationType = when {
                    topScreen == null -> AnimationType.DEFAULT
                    newScreen == ConsentFragment::class -> AnimationType.SLIDE_FROM_RIGHT
                    newScreen == app.consent.block.BlockAppFragment::class -> AnimationType.SLIDE_FROM_RIGHT
                    (newScreen == AdsConsentFragment::class)
                        || (newScreen == FadeScreenFragment::class) -> AnimationType.FADE
                    newScreen == adpreferences.purposes.AdPrefsFragment::class -> AnimationType.SLIDE_FROM_BOTTOM
                    (newScreen == app.browser.BrowserFragment::class) -> AnimationType.SLIDE_FROM_RIGHT
                    (newScreen == com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment::class) -> AnimationType.SLIDE_FROM_RIGHT
                    else -> AnimationType.DEFAULT
                }

                with(fm.beginTransaction()) {
                    // The four resources are the enter, exit, pop-enter and pop-exit animations,
                    // so back navigation plays the second pair.
                    when (transition) {
                        AnimationType.SLIDE_FROM_RIGHT -> setCustomAnimations(
                            R.anim.eb_consent_slide_in_left,
                            R.anim.eb_consent_slide_out_right,
                            R.anim.eb_consent_slide_in_right,
                            R.anim.eb_consent_slide_out_left
                        )
                        AnimationType.FADE -> setCustomAnimations(
                            R.anim.eb_consent_delayed_fade_in,
                            R.anim.eb_consent_fade_out,
                            R.anim.eb_consent_delayed_fade_in,
                            R.anim.eb_consent_fade_out
                        )
                        AnimationType.SLIDE_FROM_BOTTOM -> setCustomAnimations(
                            R.anim.eb_consent_slide_in_bottom,
                            R.anim.eb_consent_stay,
                            R.anim.eb_consent_stay,
                            R.anim.eb_consent_slide_out_bottom
                        )
                        AnimationType.DEFAULT -> {
                            /* no op */
                        }
                    }
                    // The new fragment is created from its class, with args as its arguments.
                    setReorderingAllowed(true)
                        .add(R.id.fragmentContainer, command.screen.java, command.args)
                        .apply {
                            // With an empty container there is nothing to hide or return to.
                            if (topFragment != null) {
                                // This entry is what CloseFragment later pops. Popping it reverses
                                // the add, the hide and the lifecycle cap, which brings the old
                                // fragment back.
                                addToBackStack(null)
                                hide(topFragment)
                                // Capping the covered fragment at STARTED takes it out of RESUMED
                                // while it is hidden.
                                setMaxLifecycle(topFragment, Lifecycle.State.STARTED)
                            }
                        }
                        .commit()
                }
            }

            CloseFragment -> {
                // The first fragment was added without a back-stack entry, so it cannot be removed
                // here. In that case the command is dropped and only logged.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    // The warning goes through ConsentModule's logger, and only when that logger
                    // is enabled.
                    val log = ConsentModule.instance
                    if (log.isEnabled) {
                        log.logger.log(Level.WARNING, "$TAG can't close fragment, back stack is empty")
                    }
                }
            }

            is OpenActivity -> {
                // The intent is started from the host's activity rather than an application
                // context.
                activity.startActivity(command.intent)
            }

            FinishAffinity -> {
                // Finishes this activity and every activity below it in the current task that
                // shares its affinity.
                activity.finishAffinity()
            }
        }
    }
}
