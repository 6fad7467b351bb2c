/*
 * Declares the navigation operations the consent flow relies on: opening consent pages, the
 * browser, ad preferences, purpose details and partners, handling intents, going back and leaving.
 */
package consent.navigation

import android.content.Intent
import app.consentrequest.CyviZaState
import app.navigation2.BrowserMode
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Navigation between the consent screens.
 */
interface ConsentNavigator {

    fun goBack(): Boolean
    fun handleIntent(intent: Intent)
    fun openHome()
    fun popToConsent()
    fun openPage(page: CyviZaState)
    fun openBrowser(title: String, url: String)
    fun openAdPreferences(mode: BrowserMode)
    fun openPurposeDetails(purposeData: PurposeData)
    fun openPartners()

}
