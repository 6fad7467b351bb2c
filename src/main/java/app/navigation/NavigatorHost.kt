package app.navigation

import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigatorImpl

/**
 * Adds no behaviour of its own; NavigatorDelegate does all navigation with this navigator.
 */
class NavigatorHost(navigator: ConsentNavigatorImpl) : NavigatorDelegate(navigator) {

    /** The ad preferences screens navigate through the host itself. */
    val router: NavigatorHost get() = this

    /** The screen is done with: it closes, the one under it is shown again. */
    fun finish() {
        close2()
    }
}
