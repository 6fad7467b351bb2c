package app.base

import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigator

/**
 * Passes the consent navigator to NavigatorDelegate and adds no members of its own.
 */
class BaseComponent(
    navigator: ConsentNavigator,
) : NavigatorDelegate(navigator)
{
    /** The component the block screen's view model ends with once the app's data is wiped. */
    val coreComponent: BaseComponent get() = this

    /** After the wipe the least is left: the screen closes, as its close does. */
    fun applyMinimum() {
        close2()
    }
}
