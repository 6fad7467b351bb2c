package consent7

import app.consent.store.BaseConsentRepository
import clock.Clock
import ads.partners.AdsPartnerListExtractor
import ads.partners.AdsPartnerListStateInfo
import ads.partners.AdsSettings
import app.consent.vendorlist.VendorListStateInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The GDPR consent store. Unlike the other stores, setting its state leaves the last-modified time
 * alone (see [BaseConsentRepository.setState]). Its [version] is the vendor list version the
 * stored consent was given for.
 */
open class GdprStateProvider(
    val preferences: ConsentSettings,
    dependencies: Clock
) : BaseConsentRepository<ConsentStatus>(preferences, dependencies), VersionedConsent {

    /**
     * The consent module's form: the store ([partnerConsentProvider], whose mirror is
     * [partnerConsentMirror]) and its clock ([eventSender]); the partners come from the store's
     * ad networks' list (see [adsPartnerListExtractor]), the vendor list's state from the store.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        eventSender: Clock,
        consentInfoProvider: consent2.ConsentController,
        adsPartnerListExtractor: ads.partners.AdsListProvider,
        partnerListProvider: app.consent.vendorlist.PrivacyPolicyProvider,
        vendorListMigrator: app.consent.vendorlist.VendorListMigrator,
        partnerConsentProvider: ConsentSettings,
        partnerConsentMirror: ConsentSettings,
    ) : this(partnerConsentProvider, eventSender)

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

    private val gdprStateFlow by lazy {
        MutableStateFlow(GdprState(stateInfo(), getState(), adsPartnerListExtractor.boolPartners))
    }

    init {
        // Every change of the store, also a state set from outside, reaches the flow's collectors.
        changeFlow.subscribe { gdprStateFlow.value = GdprState(stateInfo(), getState(), adsPartnerListExtractor.boolPartners) }
    }

    /** The stored GDPR consent as the ad preferences read it. */
    internal val gdprState: StateFlow<GdprState>
        get() = gdprStateFlow

    /**
     * The ad networks' partners, read from the ad networks' list (com.lorrafen.ads.AdNetwork): the
     * consentable networks in the IAB list and the others, consented to by name.
     */
    val adsPartnerListExtractor: AdsPartnerLists by lazy {
        (preferences as? AdsSettings)?.let { AdsPartnerListExtractor(it).lists() } ?: AdsPartnerLists(emptyList(), emptyList())
    }

    /** The purposes, legitimate interests and vendors consented to, and the partners' consent. */
    internal fun stateInfo(): GdprConsentStateInfo = GdprConsentStateInfo(
        VendorListStateInfo(
            preferences.vendorListStateInfoSpecification.get(),
            preferences.vendorListStateInfoVersion.get(),
            preferences.purposes.get(),
            preferences.legIntPurposes.get(),
            preferences.vendors.get(),
            null,
            preferences.legIntVendors.get(),
        ),
        AdsPartnerListStateInfo(preferences.boolPartnerConsent.get().filterValues { it is Boolean }.mapValues { it.value as Boolean }),
    )

    /**
     * Nothing of the GDPR store waits: the GDPR sync job whose answer it would drop
     * (`gdprsync.GdprSyncJob`) exists nowhere; the consent sync (`app.consent.sync`) sends each
     * change of the store itself.
     */
    fun clearPending() {
    }

    /**
     * Stores the user's choice: the purposes and vendors consented to, the partners' consent, then
     * the state, which tells the listeners. [isDirty]: the choice is the user's own edit.
     */
    internal fun updateState(
        state: ConsentStatus,
        isDirty: Boolean,
        vendorListStateInfo: VendorListStateInfo?,
        adsPartnerListStateInfo: AdsPartnerListStateInfo?,
    ) {
        vendorListStateInfo?.let {
            preferences.vendorListStateInfoSpecification.set(it.specificationVersion)
            preferences.vendorListStateInfoVersion.set(it.version)
            preferences.purposes.set(it.purposes)
            preferences.legIntPurposes.set(it.legIntPurposes)
            preferences.vendors.set(it.vendors)
            preferences.legIntVendors.set(it.legIntVendors)
        }
        adsPartnerListStateInfo?.let { preferences.boolPartnerConsent.set(it.boolPartnersConsent) }
        setState(state)
    }

    /**
     * Stores a decided consent: [state], with the purposes and vendors ([value]) and the partners'
     * consent ([extra]) of the vendor list [version] they were given for.
     */
    internal fun store(
        state: ConsentStatus,
        @Suppress("UNUSED_PARAMETER") version: Int,
        value: VendorListStateInfo?,
        extra: AdsPartnerListStateInfo?,
    ) = updateState(state, true, value, extra)

    /** Tells the listeners the consent changed. */
    fun notifyChanged() = emitChange()
}
