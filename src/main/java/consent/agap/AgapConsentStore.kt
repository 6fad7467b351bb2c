package consent.agap

/**
 * The Google additional consent (AGAP) as the ad preferences read and write it: the answer and the
 * consent per AGAP partner, kept in the AGAP consent settings.
 */
class AgapConsentStore(private val settings: AgapConsentSettingsImpl) {

    /** The partners' consent and the partner list version it was given for (-1: none yet). */
    val stateInfo: AgapConsentStateInfo
        get() = AgapConsentStateInfo(settings.partnerConsent().get(), settings.version.get())

    val state: AgapConsentState get() = settings.state.get()

    /** Stores the answer; where AGAP partners are known ([enabled]), their version too. */
    fun updateAgapState(state: AgapConsentState, enabled: Boolean) {
        if (enabled && settings.version.get() == -1) settings.version.set(1)
        settings.state.set(state)
    }

    /** Stores the answer with the partners' consent and the AGAP list version of [info]. */
    fun update(state: AgapConsentState, info: AgapConsentStateInfo) {
        settings.partnerConsent().set(info.agapPartnersConsent)
        settings.version.set(info.version)
        settings.state.set(state)
    }
}
