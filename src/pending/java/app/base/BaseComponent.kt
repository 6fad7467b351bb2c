package app.base

import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigator

/**
 * Passes the consent navigator to NavigatorDelegate and adds no members of its own.
 */
class BaseComponent(
    navigator: ConsentNavigator,
) : NavigatorDelegate(navigator)
