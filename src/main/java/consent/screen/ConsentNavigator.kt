package consent.screen

import app.consentrequest.CyviZaState
import app.navigation2.NavigatorActions

/**
 * Consent screen navigation on top of the shared NavigatorActions. Opening a web page and the ad
 * preferences are held in ConsentNavigator.2.kt (src/pending/java/consent/screen) until those
 * screens are in the build.
 */
interface ConsentNavigator: NavigatorActions {
    fun showPage(page: CyviZaState)
    fun close()
}
