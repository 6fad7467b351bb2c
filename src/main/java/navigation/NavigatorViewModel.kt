/*
 * Base ViewModel that holds a navigator. Back, close and a deferred pending flag all end in the
 * navigator's close2 call.
 */
package navigation

import androidx.lifecycle.ViewModel
import app.navigation2.NavigatorActions

abstract class NavigatorViewModel<NavigatorT : NavigatorActions>(
    @JvmField val navigator: NavigatorT
) : ViewModel() {

    @JvmField var pendingNavigation = false

    open fun flushPending() {
        if (pendingNavigation) {
            // The flag is cleared first, so each time it is set it closes the screen only once.
            pendingNavigation = false
            navigator.close2()
        }
    }

    /** The user goes back: the screen closes. */
    open fun onBackPressed() {
        navigator.close2()
    }

    /** The screen closes. */
    open fun onClose() {
        navigator.close2()
    }
}
