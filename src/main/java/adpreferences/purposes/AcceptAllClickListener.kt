/*
 * Handles the accept-all button. Once per pending navigation it logs an accept-all analytics event
 * and turns on every purpose and legitimate-interest consent in the ad preferences cache. It then
 * replaces the stored consent with an accepted record, updates the AGAP status and opens the
 * consent route. All state comes through the fragment's PurposesViewModel, and the writes run in a
 * fixed order: cache edits, storage, AGAP update, change notice, commit, apply.
 */
package adpreferences.purposes

import android.view.View
import com.lorrafen.analytics.event.Event
import consent.agap.AgapConsentState
import consent.agap.AgapConsentStateInfo
import consent7.ConsentStatus
import logging.AdPrefsLogger

/**
 * Accepts all ad preferences, logs the action and hands over to the navigator.
 */
internal class AcceptAllClickListener(
    private val fragment: AdPrefsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // The flag is cleared before any work is done, so a second click returns here until
        // something sets it again.
        if (!viewModel.pendingNavigation) {
            return
        }
        viewModel.pendingNavigation = false
        val navigator = viewModel.navigator

        // The item list must hold an AdPrefsHeaderData entry, and that entry's selection becomes
        // the logged state.
        val topStack = (
            viewModel.itemList.firstOrNull { it is AdPrefsHeaderData } as AdPrefsHeaderData
            )
            .isSelected

        val logger = viewModel.logger
        val event = Event.Builder("gdpr_ads_preferences_action", false, 4)
        logger.paramsProvider.addParams(event)
        event.put("accept_all", "action")
        event.put(AdPrefsLogger.stateValue(topStack), "state")
        Event.send(event.build(), logger.analytics)

        val adPreferences = viewModel.adPrefsCache
        for (id in adPreferences.purposeIds) {
            adPreferences.purposeConsents().enable(id)
        }
        for (id in adPreferences.legIntPurposeIds) {
            adPreferences.legIntConsents().enable(id)
        }
        adPreferences.setAllEnabled(true)

        val consentManager = viewModel.consentManager
        consentManager.consentStorage.clear()
        val encoded = adPreferences.consentEncoder().encode()
        consentManager.consentStorage.store(
            ConsentStatus.ACCEPTED,
            adPreferences.version,
            encoded.value,
            encoded.extra
        )
        val agapStatus = consentManager.agapStatus
        val agapInfo = adPreferences.agapState()
        agapStatus.update(
            AgapConsentState.ACCEPTED,
            AgapConsentStateInfo(agapInfo.states.toMap(), agapInfo.details)
        )
        consentManager.changes.notifyChanged()
        adPreferences.commit()
        consentManager.applyConsent()

        navigator.router.openConsent()
    }
}
