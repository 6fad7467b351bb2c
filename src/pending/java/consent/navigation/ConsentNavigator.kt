package consent.navigation

import android.content.Intent
import app.consentrequest.CyviZaState
import app.navigation2.BrowserMode
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

interface ConsentNavigator {

    fun openBrowser(title: String, url: String)
    /**
     * Returns true when a screen was closed; false means nothing remains and the whole flow should
     * close.
     */
    fun goBack(): Boolean
    fun openAdPreferences(mode: BrowserMode)
    fun handleIntent(intent: Intent)
    fun openHome()
    fun openPurposeDetails(purposeData: PurposeData)
    fun popToConsent()
    fun openPage(page: CyviZaState)
    fun openPartners()

}
