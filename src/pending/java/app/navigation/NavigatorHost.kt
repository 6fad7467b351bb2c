package app.navigation

import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigatorImpl

/**
 * Adds no behaviour of its own; NavigatorDelegate does all navigation with this navigator.
 */
class NavigatorHost(navigator: ConsentNavigatorImpl) : NavigatorDelegate(navigator)
