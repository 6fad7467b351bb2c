package consent.screen

import app.consentrequest.CyviZaState
import consent.navigation.ConsentNavigator as AppNavigator
import app.navigation2.NavigatorDelegate

class ConsentNavigatorImpl(
    navigator: AppNavigator
) : NavigatorDelegate(navigator), ConsentNavigator {

    /**
     * Closing pops back to the consent screen via popToConsent.
     */
    override fun close() {
        navigator.popToConsent()
    }

    override fun showPage(page: CyviZaState) {
        navigator.openPage(page)
    }
}
