package adpreferences.base

import ads.partners.AdsBoolPartnerData
import ads.partners.AdsPartnerListStateInfo
import app.consent.bitset.BitSetImpl
import app.consent.vendorlist.VendorFilters
import app.consent.vendorlist.VendorListData
import app.consent.vendorlist.VendorListStateInfo
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.agap.AgapConsentStateInfo
import consent.privacy.EPrivacyConsentState
import consent.privacy.PrivacyState
import consent7.GdprConsentStateInfo
import ui.text.ResourceProvider

/**
 * The user's edits on the ad preferences screens, until they are saved: the purposes and
 * legitimate interests switched on (bits by purpose id), the analytics' and the AGAP partners'
 * consent. Loaded from the stored consent ([loadAll]); [save] makes the edits the saved state the
 * screens compare with.
 */
class AdPrefsCache {

    /** True once loaded: the edits are kept when the screen is made anew. */
    var hasCachedState = false
        private set

    /** Set on each edit. */
    var isDirty = false
        private set

    private var gdprStateInfo = GdprConsentStateInfo()
    private var consentBits = BitSetImpl()
    private var legIntBits = BitSetImpl()
    private val analyticsConsentMap = mutableMapOf<AnalyticsData, Boolean>()
    private val analyticsLegIntMap = mutableMapOf<AnalyticsData, Boolean>()
    private var analyticsKeys: List<AnalyticsData> = emptyList()
    private val agapConsents = mutableMapOf<Int, Boolean>()
    private var agapPartners: List<AgapPartner> = emptyList()

    /** The purposes the user consents to, and those a vendor may use by legitimate interest. */
    var consentPurposeIds: Set<Int> = VendorFilters.consentPurposeIds
        private set
    var legIntPurposeIds: Set<Int> = emptySet()
        private set

    internal var savedGdprState: GdprConsentStateInfo? = null
        private set
    var savedAnalyticsMap: Map<AnalyticsData, Boolean>? = null
        private set
    var savedAgapEnabled: Boolean? = null
        private set

    internal fun gdprStateInfo(): GdprConsentStateInfo = gdprStateInfo

    /** The analytics' saved consent, and the edits', under the names the save dialog reads them by. */
    val analyticsStates: Map<AnalyticsData, Boolean>? get() = savedAnalyticsMap

    fun currentAnalytics(): Map<AnalyticsData, Boolean> = analyticsConsentMap

    fun consentBits(): BitSetImpl = consentBits

    fun legIntBits(): BitSetImpl = legIntBits

    fun analyticsConsentMap(): MutableMap<AnalyticsData, Boolean> = analyticsConsentMap

    fun analyticsLegIntMap(): MutableMap<AnalyticsData, Boolean> = analyticsLegIntMap

    fun analyticsKeys(): List<AnalyticsData> = analyticsKeys

    /** The analytics a legitimate interest covers. */
    fun legIntAnalyticsKeys(): List<AnalyticsData> = analyticsKeys.filter { it.legIntPurposes.isNotEmpty() }

    fun agapPartners(): List<AgapPartner> = agapPartners

    fun agapConsents(): MutableMap<Int, Boolean> = agapConsents

    /** AGAP applies when it has partners. */
    fun agapEnabled(): Boolean = agapPartners.isNotEmpty()

    fun setDirty(dirty: Boolean) {
        isDirty = dirty
    }

    /**
     * Starts the edits from the stored consent for [vendorList]. A consent accepted before any
     * purpose was stored, or [disableAll] false with nothing stored, reads as everything on;
     * [disableAll] (no answer yet) starts everything off.
     */
    internal fun loadAll(
        packages: List<*>,
        vendorList: VendorListData,
        gdprStateInfo: GdprConsentStateInfo,
        partnerList: List<*>,
        partners: List<*>,
        agapStateInfo: AgapConsentStateInfo,
        analyticsState: List<AnalyticsData>,
        privacyState: EPrivacyConsentState,
        disableAll: Boolean,
        resourceProvider: ResourceProvider,
    ) {
        val purposeIds = vendorList.purposes.map { it.id }
        legIntPurposeIds = VendorFilters.legIntPurposeIds.filterTo(LinkedHashSet()) { it in purposeIds }
        consentPurposeIds = VendorFilters.consentPurposeIds.filterTo(LinkedHashSet()) { it in purposeIds }
        val length = VendorFilters.maxPurposeId(vendorList.purposes)
        val stored = gdprStateInfo.vendorListStateInfo
        val nothingStored = stored == null || (stored.purposes.isEmpty() && stored.legIntPurposes.isEmpty())
        consentBits = BitSetImpl(length)
        legIntBits = BitSetImpl(length)
        for (id in purposeIds) {
            consentBits[id] = if (nothingStored) !disableAll else stored!!.purposes[id]
            legIntBits[id] = if (nothingStored) !disableAll else stored!!.legIntPurposes[id]
        }
        val vendors = BitSetImpl(VendorFilters.maxVendorId(vendorList.vendors)).apply {
            vendorList.vendors.forEach { this[it.id] = if (nothingStored) !disableAll else stored!!.vendors[it.id] }
        }
        // the ad networks' partners outside the IAB list: their stored consent, else as the vendors
        val storedBool = gdprStateInfo.adsPartnerListStateInfo?.boolPartnersConsent.orEmpty()
        val boolPartnerConsents = packages.filterIsInstance<AdsBoolPartnerData>()
            .associateTo(LinkedHashMap()) { it.name to (storedBool[it.name] ?: !disableAll) }
        this.gdprStateInfo = GdprConsentStateInfo(
            VendorListStateInfo(vendorList.specificationVersion, vendorList.version, consentBits, legIntBits, vendors, null, vendors.copy()),
            AdsPartnerListStateInfo(boolPartnerConsents),
        )

        analyticsKeys = analyticsState
        val analytics = privacyState.analyticsListStateInfo
        val analyticsUnanswered = privacyState.status == PrivacyState.UNKNOWN
        analyticsConsentMap.clear()
        analyticsLegIntMap.clear()
        analyticsState.forEach {
            analyticsConsentMap[it] = if (analyticsUnanswered) !disableAll else analytics.purposesConsent[it] ?: false
            analyticsLegIntMap[it] = if (analyticsUnanswered) !disableAll else analytics.legIntConsent[it] ?: true
        }

        agapConsents.clear()
        agapConsents.putAll(agapStateInfo.agapPartnersConsent)
        agapPartners = agapStateInfo.agapPartnersConsent.keys.map { AgapPartner(it) }

        hasCachedState = true
        isDirty = false
        keepSaved()
    }

    /** The edits are saved: they become what later edits are compared with. */
    fun save() {
        keepSaved()
        isDirty = false
    }

    private fun keepSaved() {
        savedGdprState = gdprStateInfo.copy()
        savedAnalyticsMap = analyticsConsentMap.toMap()
        savedAgapEnabled = agapEnabled()
    }

    /** The purposes asked for consent, under the name accept-all reads them by. */
    val purposeIds: Set<Int> get() = consentPurposeIds

    /** The consent bits of the purposes; accept-all enables each. */
    fun purposeConsents(): BitSetImpl = consentBits

    /** The legitimate-interest bits of the purposes. */
    fun legIntConsents(): BitSetImpl = legIntBits

    /** The same, under the name the purposes' legitimate-interest switch sets them by. */
    fun getPurposeConsent(): BitSetImpl = legIntBits

    /** The consent bits of the purposes, under the name a stack's switch sets them by. */
    fun purposeBits(): BitSetImpl = consentBits

    /** [setDirty], under the names the purposes' switches call it by. */
    fun setChanged(dirty: Boolean) = setDirty(dirty)

    fun setSynced(dirty: Boolean) = setDirty(dirty)

    /**
     * Every vendor, analytics service (consent and legitimate interest) and AGAP partner is set to
     * [enabled]; the purposes' bits are set by the caller. The cache is then an edit of the user's.
     */
    fun setAllEnabled(enabled: Boolean) {
        gdprStateInfo.vendorListStateInfo?.let { info ->
            (info.vendors as? BitSetImpl)?.let { for (id in 1..it.length) it[id] = enabled }
            (info.legIntVendors as? BitSetImpl)?.let { for (id in 1..it.length) it[id] = enabled }
        }
        boolPartnerConsents()?.let { it.keys.forEach { name -> it[name] = enabled } }
        analyticsConsentMap.keys.forEach { analyticsConsentMap[it] = enabled }
        analyticsLegIntMap.keys.forEach { analyticsLegIntMap[it] = enabled }
        agapPartners.forEach { agapConsents[it.id] = enabled }
        isDirty = true
    }

    /** The vendors' consent bits (by vendor id) of the edits; null until loaded. */
    fun vendorConsents(): BitSetImpl? = gdprStateInfo.vendorListStateInfo?.vendors as? BitSetImpl

    /** The vendors' legitimate-interest bits (by vendor id) of the edits; null until loaded. */
    fun legIntVendorConsents(): BitSetImpl? = gdprStateInfo.vendorListStateInfo?.legIntVendors as? BitSetImpl

    /** The consent of the ad networks' partners outside the IAB list (by name) of the edits; null until loaded. */
    fun boolPartnerConsents(): MutableMap<String, Boolean>? =
        gdprStateInfo.adsPartnerListStateInfo?.boolPartnersConsent as? MutableMap<String, Boolean>

    /** The vendor list version the edits were made for (0: none loaded). */
    val version: Int get() = gdprStateInfo.vendorListStateInfo?.version ?: 0

    /** The GDPR consent of the edits in the form the GDPR store keeps it. */
    internal fun consentEncoder(): ConsentEncoder = ConsentEncoder(gdprStateInfo)

    /** The AGAP partners' consent of the edits and the AGAP list version they are for. */
    fun agapState(): AgapState = AgapState(agapConsents, if (agapEnabled()) 1 else -1)

    /** The edits are stored: they are kept as the saved state. */
    fun commit() = save()

    /** Turns the edits into what the GDPR store keeps: [value] the purposes and vendors, [extra] the partners. */
    internal class ConsentEncoder(private val info: GdprConsentStateInfo) {
        fun encode(): Encoded = Encoded(info.vendorListStateInfo, info.adsPartnerListStateInfo)
    }

    internal class Encoded(val value: VendorListStateInfo?, val extra: AdsPartnerListStateInfo?)

    /** The AGAP partners' consent ([states]) and the AGAP list version ([details]). */
    class AgapState(val states: Map<Int, Boolean>, val details: Int)

    /** An AGAP partner, by its id ([name]: the id, until the AGAP list names it). */
    data class AgapPartner(val id: Int, val name: String = id.toString())
}
