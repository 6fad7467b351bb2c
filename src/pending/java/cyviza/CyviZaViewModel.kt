package cyviza

import androidx.lifecycle.SavedStateHandle
import consent.screen.ConsentNavigatorImpl
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.ConsentRequestViewModel
import app.coroutine.AppScopes
import app.dispatchers.AppDispatchers
import app.navigation2.BrowserMode
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent3.ConsentModule
import consent4.ConsentManager2
import errorhandlers.ErrorHandler
import iab.IabConsentState
import iabcallbacks.IabConsentCallback
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ui.text.ResourceProvider
import java.util.logging.Level
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CyviZaViewModel(
    navigator: ConsentNavigatorImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentAnalyticsWrapper,
    handle: SavedStateHandle
) : ConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    /**
     * Once actionEnabled is cleared, later dismiss or accept calls do nothing.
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
            consentLogger.commonParams.appendTo(builder)
            builder.addParam("accept", "action")
            Event.send(builder.build(), consentLogger.analytics)

            val iabConsent = consentManager.iabConsent
            iabConsent.updateState(IabConsentState.ACCEPTED)
            // The vendor list loads on the io scheduler. Errors go to ErrorHandler and do not stop
            // the steps below.
            iabConsent.vendorList.load()
                .doOnSuccess(IabConsentCallback(iabConsent, 3)::invoke)
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = ErrorHandler(1))
            val agapConsent = consentManager.agapConsent
            // acceptAll runs in AppScopes.consent rather than viewModelScope, so it may finish
            // after this method returns.
            AppScopes.consent.launch { agapConsent.acceptAll() }

            val logger = ConsentModule.instance
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[ConsentManager] privacy consent granted")
            }
            // The privacy grant comes before notifyConsentChanged, so the notice follows the
            // granted state.
            consentManager.privacyConsent.grant()
            consentManager.notifyConsentChanged()
            consentManager.iabConsent.commit()
        }
    }

    /**
     * Returns IAB vendors + bool partners + analytics entries + AGAP partners. It may suspend
     * until both lists have loaded.
     */
    suspend fun calculateVendorCount(consentManager: ConsentManager2): Int {
        val logger = ConsentModule.instance
        val level = Level.FINE

        // Reads the stored count when the vendor list is ready, otherwise waits for it in the background
        val vendorList = consentManager.iabConsent.vendorList
        val iabVendorsCount = if (vendorList.isLoaded()) {
            vendorList.settings.vendorsCount().get()
        } else {
            if (logger.enabled) {
                logger.delegate.log(level, "[VendorList] getVendorsCount wait...")
            }
            withContext(AppDispatchers.background) { vendorList.awaitVendorsCount() }
        }

        val commonVendorsCount = consentManager.boolConsent().partnersCount()

        val agapPartners = consentManager.agapConsent.partners
        val agapPartnerCount = if (agapPartners.isLoaded()) {
            agapPartners.settings.partnersCount().get()
        } else {
            if (logger.enabled) {
                logger.delegate.log(level, "AGAP getPartnersCount wait...")
            }
            withContext(AppDispatchers.background) { agapPartners.awaitPartnersCount() }
        }

        val isAppsFlyerEnabled = consentManager.flowConfig.isAnalyticsListEnabled

        // Analytics entries count only when the analytics list is enabled. Otherwise they add
        // zero.
        val afPartnerCount =
            if (isAppsFlyerEnabled) AnalyticsData.entries.size
            else 0

        if (logger.enabled) {
            logger.delegate.log(
                level,
                "Partners count: iab=$iabVendorsCount, bool=$commonVendorsCount, agap=$agapPartnerCount, analytics=$afPartnerCount"
            )
        }

        // For example, 300 IAB + 5 bool + 4 analytics + 10 AGAP gives 319.
        return iabVendorsCount + commonVendorsCount + afPartnerCount + agapPartnerCount
    }

}
