/*
 * Implements the closing action by passing it to ConsentNavigator's goBack. Subclasses cannot
 * override it because the override is final.
 */
package app.navigation2

import consent.navigation.ConsentNavigator

open class NavigatorDelegate(
    val navigator: ConsentNavigator
) : NavigatorActions {
    final override fun close2() {
        navigator.goBack()
    }
}
