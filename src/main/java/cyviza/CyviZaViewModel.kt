package cyviza

import androidx.lifecycle.SavedStateHandle
import consent.screen.ConsentNavigatorImpl
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.ConsentRequestViewModel
import app.coroutine.AppScopes
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent3.ConsentModule
import consent4.ConsentManager2
import app.navigation2.BrowserMode
import ui.text.ResourceProvider
import java.util.logging.Level
import consent4.ConsentManager
import kotlinx.coroutines.launch

/**
 * The ads consent screen's view model. The IAB vendor list and the boolean partners are not in the
 * build; their parts of this class are held in CyviZaViewModel.2.kt (src/pending/java/cyviza).
 */
class CyviZaViewModel(
    navigator: ConsentNavigatorImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentAnalyticsWrapper,
    handle: SavedStateHandle
) : ConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    /**
     * "Manage options": opens the ad preferences. Once actionEnabled is cleared, later dismiss or
     * accept calls do nothing.
     */
    override fun onDismiss() {
        if (actionEnabled) {
            actionEnabled = false
            navigator.setMode(BrowserMode.DEFAULT)
        }
    }

    /**
     * The accept steps run at most once, and only while actionEnabled is still set.
     */
    override fun loadContent() {
        if (actionEnabled) {
            actionEnabled = false
            val builder = Event.Builder("gdpr_ads_action", false)
            consentLogger.consentInfoProvider.fillEvent(builder)
            builder.addParam("accept", "action")
            builder.build().accept(consentLogger.analytics)

            val agapConsent = consentManager.agapConsent
            // acceptAll runs in AppScopes.consent rather than viewModelScope, so it may finish
            // after this method returns.
            AppScopes.consent.launch { agapConsent.acceptAll() }

            val logger = ConsentModule.instance
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[ConsentManager] privacy consent granted")
            }
            // Grants the easy consent, the GDPR consent where it applies and every analytics
            // service, then finishes the flow.
            consentManager.acceptAll()
        }
    }

    /**
     * Returns the number of partners that ask for consent: the analytics services.
     */
    fun calculateVendorCount(consentManager: ConsentManager): Int {
        val afPartnerCount = AnalyticsData.entries.size

        val logger = ConsentModule.instance
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "Partners count: analytics=$afPartnerCount")
        }
        return afPartnerCount
    }
}
