/*
 * Adapts the screen-level consent navigator to the app navigator by forwarding each call to one
 * app-navigator method. close() returns to the consent screen, and setMode opens the ad
 * preferences in the given mode.
 */
package consent.screen

import app.consentrequest.CyviZaState
import consent.navigation.ConsentNavigator as AppNavigator
import app.navigation2.NavigatorDelegate
import app.navigation2.BrowserMode

class ConsentNavigatorImpl(
    navigator: AppNavigator
) : NavigatorDelegate(navigator), ConsentNavigator {

    override fun close() {
        navigator.popToConsent()
    }

    override fun showPage(page: CyviZaState) {
        navigator.openPage(page)
    }

    override fun openPage(title: String, url: String) {
        navigator.openBrowser(title, url)
    }

    override fun setMode(mode: BrowserMode) {
        navigator.openAdPreferences(mode)
    }
}
