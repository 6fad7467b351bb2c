/*
 * Pairs the vendor list state with the ads partner list state. The no-argument copy rebuilds the
 * vendor list state with the same versions and with copy() of each bit set. It also puts the
 * partner consent map into a new mutable map instead of sharing it, and a null part stays null.
 */
package consent7

import ads.partners.AdsPartnerListStateInfo
import app.consent.vendorlist.VendorListStateInfo

internal data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListStateInfo? = null,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo? = null,
) {

    fun copy(): GdprConsentStateInfo {
        return GdprConsentStateInfo(
            vendorListStateInfo = vendorListStateInfo?.let {
                VendorListStateInfo.create(
                    it.specificationVersion,
                    it.version,
                    it.purposes.copy(),
                    it.legIntPurposes.copy(),
                    it.vendors.copy(),
                    it.disclosedVendors?.copy(),
                    it.legIntVendors.copy(),
                )
            },
            adsPartnerListStateInfo = adsPartnerListStateInfo?.let {
                AdsPartnerListStateInfo(
                    it.boolPartnersConsent.toMutableMap()
                )
            },
        )
    }
}
