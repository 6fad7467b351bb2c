package consent.screen

import app.consentrequest.CyviZaState
import app.navigation2.NavigatorActions
import app.navigation2.BrowserMode

/**
 * Consent screen navigation on top of the shared NavigatorActions.
 */
interface ConsentNavigator: NavigatorActions {
    fun showPage(page: CyviZaState)
    fun close()
    fun openPage(title: String, url: String)
    fun setMode(mode: BrowserMode)

    /** Opens the ad preferences in [mode] (the legitimate-interest link's command). */
    fun navigate(mode: BrowserMode) = setMode(mode)
}
