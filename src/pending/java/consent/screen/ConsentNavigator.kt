package consent.screen

import app.consentrequest.CyviZaState
import app.navigation2.BrowserMode
import app.navigation2.NavigatorActions

/**
 * Consent screen navigation on top of the shared NavigatorActions.
 */
internal interface ConsentNavigator: NavigatorActions {
    fun openPage(title: String, url: String)
    fun showPage(page: CyviZaState)
    fun close()
    fun setMode(mode: BrowserMode)
}
