package consent.info

import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigator

/**
 * A consent screen's navigation: closing goes back on the consent navigator.
 */
internal open class ConsentInfo(navigator: ConsentNavigator) : NavigatorDelegate(navigator)
