package consent.adpreferences.partners

import adpreferences.base.AdPrefsCache
import ads.partners.AdsBoolPartnerData
import app.consent.bitset.BitSetImpl
import app.consent.vendorlist.VendorData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The partners' consent in the ad preferences' edits ([cache]), as the partners screen's switches
 * set it: the vendor list's vendors (consent and legitimate interest), the ad networks outside the
 * IAB list, the AGAP partners and the analytics services.
 */
internal class PartnersConsentCache(
    private val cache: AdPrefsCache,
    private val adsPartners: List<AdsBoolPartnerData>,
) {
    /** The vendor list's vendors shown. */
    var vendors: List<VendorData> = emptyList()

    fun vendors(): List<VendorData> = vendors

    /** The vendors whose consent the edits hold. */
    fun selectedVendorIds(): List<Int> = vendors.map { it.id }

    /** The purposes [purposeIds] are all consented to in the edits. */
    fun vendorPurposesAllowed(purposeIds: List<Int>): Boolean = purposeIds.all { cache.consentBits()[it] }

    fun setVendorSelected(vendor: VendorData, selected: Boolean) {
        mutablePurposeBits()[vendor.id] = selected
        dirty = true
    }

    /** The vendors' consent bits, by vendor id. */
    fun mutablePurposeBits(): BitSetImpl = cache.vendorConsents() ?: BitSetImpl()

    var dirty: Boolean
        get() = cache.isDirty
        set(value) = cache.setDirty(value)

    /** [dirty], under the name the legitimate-interest switch sets it by. */
    var changed: Boolean
        get() = dirty
        set(value) {
            dirty = value
        }

    fun adsPartners(): List<AdsBoolPartnerData> = adsPartners

    fun setAdsSelected(partner: AdsBoolPartnerData, selected: Boolean) {
        cache.boolPartnerConsents()?.set(partner.name, selected)
    }

    fun agapPartners(): List<AdPrefsCache.AgapPartner> = cache.agapPartners()

    fun setAgapSelected(partner: AdPrefsCache.AgapPartner, selected: Boolean) {
        cache.agapConsents()[partner.id] = selected
    }

    /** An AGAP partner may be switched on when the purposes are allowed. */
    fun isIdAllowed(id: Int, purposesAllowed: Boolean): Boolean = purposesAllowed

    fun analyticsPartners(): List<AnalyticsData> = cache.analyticsKeys()

    fun legIntAnalyticsPartners(): List<AnalyticsData> = cache.legIntAnalyticsKeys()

    fun setAnalyticsSelected(data: AnalyticsData, selected: Boolean) {
        cache.analyticsConsentMap()[data] = selected
    }

    fun setAnalyticsLegInt(data: AnalyticsData, selected: Boolean) {
        cache.analyticsLegIntMap()[data] = selected
    }

    fun analyticsSelectedMap(): Map<AnalyticsData, Boolean> = cache.analyticsConsentMap()

    fun analyticsLegIntMap(): Map<AnalyticsData, Boolean> = cache.analyticsLegIntMap()

    /** The vendors' legitimate interest is edited through [Editor]. */
    fun edit(): Editor = Editor()

    inner class Editor {
        /** The vendor [id]'s legitimate interest is [consent]. */
        fun setVendorConsent(id: Int, consent: Boolean) {
            cache.legIntVendorConsents()?.set(id, consent)
        }
    }
}
