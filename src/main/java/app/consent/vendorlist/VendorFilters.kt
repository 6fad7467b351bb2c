/*
 * Filters the vendor list and answers vendor ID queries against fixed sets of purpose IDs. invoke
 * drops vendors that are deleted, declare nothing, or use purpose or legitimate-interest IDs
 * outside the allowed sets. The query methods pick vendor IDs by the shape of their purposes,
 * keeping list order in a LinkedHashSet so duplicate IDs collapse.
 */
package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

object VendorFilters : (VendorListData) -> VendorListData {

    val allIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

    val purposeIds = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

    val legIntPurposeIds = setOf(2, 7, 8, 9, 10, 11)

    val consentPurposeIds = setOf(1, 2, 3)

    val requiredPurposeIds = setOf(1, 2, 3)

    /**
     * IDs of vendors that have regular purposes or special purposes listed in [consentPurposeIds].
     */
    fun getVendorIdsWithoutConsentPurposes(vendors: List<VendorData>): LinkedHashSet<Int> {
        return vendors
            .filter { vendor ->
                if (vendor.purposes.isNotEmpty()) {
                    true
                } else {
                    vendor.specialPurposes.any { it.id in consentPurposeIds }
                }
            }
            .mapTo(LinkedHashSet()) { it.id }
    }

    /**
     * Both return 0 for an empty list; purposes with IDs 3 and 7 give 7.
     */
    fun maxPurposeId(purposes: List<PurposeData>): Int = purposes.maxOfOrNull { it.id } ?: 0
    fun maxVendorId(vendors: List<VendorData>): Int = vendors.maxOfOrNull { it.id } ?: 0

    fun getVendorIdsWithFeatures(vendors: List<VendorData>): LinkedHashSet<Int> {
        return vendors
            .filter { vendor ->
                vendor.legIntPurposes.isNotEmpty()
            }
            .mapTo(LinkedHashSet()) { it.id }
    }

    fun getVendorIdsWithSpecialPurposes(vendors: List<VendorData>): LinkedHashSet<Int> {
        // Keeps vendors with no regular purposes and a special purpose in consentPurposeIds. For
        // example, special purposes 2 and 5 intersect to {2}, so the vendor counts. These IDs are
        // always a subset of getVendorIdsWithoutConsentPurposes.
        return vendors
            .filter { vendor ->
                val hasRegularPurposes = vendor.purposes.isNotEmpty()
                if (hasRegularPurposes) {
                    return@filter false
                }

                val hasSpecialPurposes =
                    vendor.specialPurposes
                        .map { it.id }
                        .intersect(consentPurposeIds)
                        .isNotEmpty()

                hasSpecialPurposes
            }
            .mapTo(LinkedHashSet()) { it.id }
    }

    override fun invoke(data: VendorListData): VendorListData {
        // Empty lists pass the all checks, so a vendor with only features survives. Purposes 1 and
        // 4 drop a vendor because 4 is not in consentPurposeIds.
        return data.copy(
            vendors = data.vendors
                .filter { vendor ->
                    vendor.deletedTimestamp == null &&
                            (vendor.purposes.isNotEmpty() ||
                                    vendor.legIntPurposes.isNotEmpty() ||
                                    vendor.specialPurposes.isNotEmpty() ||
                                    vendor.features.isNotEmpty()) &&
                            vendor.purposes.all { it.id in consentPurposeIds } &&
                            vendor.legIntPurposes.all { it.id in legIntPurposeIds }
                }
        )
    }
}
