package consent.screen

import app.consentrequest.CyviZaState
import app.navigation.AppNavigator
import app.navigation2.BrowserMode
import app.navigation2.NavigatorDelegate

internal class ConsentNavigatorImpl(
    navigator: AppNavigator
) : NavigatorDelegate(navigator), ConsentNavigator {

    override fun openPage(title: String, url: String) {
        navigator.openPage(title, url)
    }

    /**
     * Closing pops back to the consent screen via popToConsent.
     */
    override fun close() {
        navigator.popToConsent()
    }

    override fun showPage(page: CyviZaState) {
        navigator.openPage(page)
    }

    /**
     * Setting a mode opens the ad preferences screen with it, not a change in place.
     */
    override fun setMode(mode: BrowserMode) {
        navigator.openAdPreferences(mode)
    }
}
