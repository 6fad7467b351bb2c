package app.consent.vendorlist

/**
 * Keeps only vendors that are not deleted and declare at least one purpose, legitimate-interest
 * purpose, special purpose or feature.
 */
internal class VendorFilters : (VendorListData) -> VendorListData {

    override fun invoke(data: VendorListData): VendorListData {
        return data.copy(
            vendors = data.vendors
                .filter { vendor ->
                    vendor.deletedTimestamp == null &&
                            (vendor.purposes.isNotEmpty() ||
                                    vendor.legIntPurposes.isNotEmpty() ||
                                    vendor.specialPurposes.isNotEmpty() ||
                                    vendor.features.isNotEmpty()) &&
                            vendor.purposes.all { it.id in SupportedPurposes.consentPurposeIds } &&
                            vendor.legIntPurposes.all { it.id in SupportedPurposes.legIntPurposeIds }
                }
        )
    }
}
