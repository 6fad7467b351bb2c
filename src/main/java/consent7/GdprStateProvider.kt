package consent7

import app.consent.store.BaseConsentRepository
import clock.Clock

/**
 * The GDPR consent store. Unlike the other stores, setting its state leaves the last-modified time
 * alone (see [BaseConsentRepository.setState]). Its [version] is the vendor list version the
 * stored consent was given for.
 */
open class GdprStateProvider(
    val preferences: ConsentSettings,
    dependencies: Clock
) : BaseConsentRepository<ConsentStatus>(preferences, dependencies), VersionedConsent {

    val state: ConsentStatus get() = getState()

    override val version: Int get() = preferences.vendorListStateInfoVersion.get()

    /**
     * Forgets the stored GDPR consent: the state, the TCF purposes and vendors, and the IAB TCF,
     * GPP and US privacy keys.
     */
    fun clear() {
        preferences.state.clear()
        preferences.firstModified.clear()
        preferences.lastModified.clear()
        preferences.purposes.clear()
        preferences.legIntPurposes.clear()
        preferences.vendors.clear()
        preferences.legIntVendors.clear()
        preferences.vendorListStateInfoVersion.clear()
        preferences.vendorListStateInfoSpecification.clear()
        preferences.iabPartnerConsent.clear()
        preferences.boolPartnerConsent.clear()
        preferences.removeKeysExcept(null)
        preferences.clear()
        emitChange()
    }
}
