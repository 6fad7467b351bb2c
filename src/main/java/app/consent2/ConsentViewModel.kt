/*
 * Handles acceptance of the easy consent terms and routes the flow to the next step. loadContent
 * marks the easy GDPR state as accepted, picks the next CampaignEvent and pushes it into the
 * manager's consentResult, then sends an analytics event. handleState opens the vendor page the
 * first time SHOW_ADS_CONSENT arrives. It also re-enables the action that loadContent turned off.
 */
package app.consent2

import androidx.lifecycle.SavedStateHandle
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.CyviZaState
import app.consentrequest.ConsentRequestViewModel
import app.settings.codec.ConsentStatus
import com.lorrafen.analytics.event.Event
import consent.screen.ConsentNavigatorImpl
import consent4.CampaignEvent
import consent3.ConsentModule
import consent4.ConsentManager2
import java.util.logging.Level
import ui.text.ResourceProvider
import consent4.ConsentManager

class ConsentViewModel(navigator: ConsentNavigatorImpl,
                       resourceProvider: ResourceProvider,
                       consentManager: ConsentManager2,
                       consentLogger: ConsentAnalyticsWrapper,
                       savedStateHandle: SavedStateHandle) : ConsentRequestViewModel(
    navigator,
    resourceProvider,
    consentManager,
    consentLogger,
    savedStateHandle
) {

    override fun loadContent() {
        // Acts as a one-shot guard, so repeated calls do nothing until handleState sets
        // actionEnabled back to true.
        if (actionEnabled) {
            actionEnabled = false
            val logger = ConsentModule.instance
            val level = Level.CONFIG
            // The log line is written only when the module's logger is enabled.
            if (logger.enabled) {
                logger.delegate.log(level, "[ConsentManager] easy consent granted")
            }
            val manager = consentManager.component.consentManager
            manager.easyGdprState.setState(ConsentStatus.ACCEPTED)
            val nonPersonalized = manager.isAdsNonPersonalized()
            val consentResult = manager.consentResult
            // Non-personalized ads apply a silent reject and finish. Otherwise SHOW_ADS_CONSENT is
            // sent only while GDPR consent is still needed, and FINISH is sent when it is not.
            val lanviTecEvent = if (nonPersonalized) {
                manager.applySilentReject()
                CampaignEvent.FINISH
            } else {
                if (manager.needsGdprConsent()) {
                    CampaignEvent.SHOW_ADS_CONSENT
                } else {
                    CampaignEvent.FINISH
                }
            }
            consentResult.onNext(lanviTecEvent)

            val eventBuilder = Event.EventBuilder("gdpr_terms_accepted", false)
            consentLogger.consentInfoProvider.fillEvent(eventBuilder)
            eventBuilder.build().accept(consentLogger.analytics)
        }
    }

    override fun handleState(state: CampaignEvent) {
        super.handleState(state)

        // A missing key counts as false, so the first SHOW_ADS_CONSENT in a fresh saved state
        // opens the page.
        val adsConsentShown = savedStateHandle.get<Boolean>("ads_consent_shown") ?: false
        if (state == CampaignEvent.SHOW_ADS_CONSENT && !adsConsentShown) {
            actionEnabled = true
            navigator.showPage(CyviZaState.VendorsLoaded(0))
            // The flag lives in SavedStateHandle, so it survives recreation and later
            // SHOW_ADS_CONSENT events do not reopen the page.
            savedStateHandle.set("ads_consent_shown", true)
        }
    }
}
