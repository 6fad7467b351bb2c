package app.consent.setup

import app.settings.codec.ConsentStatus
import consent4.ConsentManagerImpl

/**
 * The consents as the stop-app wipe clears them: the easy consent's status, then the stored
 * consents.
 */
internal class StopAppConsents(private val manager: ConsentManagerImpl) {

    /** The settings whose consent status the wipe resets. */
    val settings: StopAppConsents get() = this

    fun updateConsentStatus(status: ConsentStatus) {
        manager.easyGdprState.setState(status)
    }

    fun clearConsents() {
        manager.clearConsent()
    }
}

/** The consents, as the stop-app manager clears them. */
internal val ConsentModule.consentController: StopAppConsents get() = StopAppConsents(consentManager)
