/*
 * Keeps one vendor-list consent snapshot: specification and list versions, plus flag sets for
 * purposes, legitimate-interest purposes, vendors, disclosed vendors and legitimate-interest
 * vendors.
 */
package app.consent.vendorlist

import app.consent.bitset.BitSet

internal data class VendorListStateInfo(
    val specificationVersion: Int,
    val version: Int,
    val purposes: BitSet,
    val legIntPurposes: BitSet,
    val vendors: BitSet,
    val disclosedVendors: BitSet?,
    val legIntVendors: BitSet,
) {
    /**
     * create passes its arguments straight to the constructor, in the same order.
     */
    companion object {
        fun create(
            specificationVersion: Int,
            version: Int,
            purposes: BitSet,
            legIntPurposes: BitSet,
            vendors: BitSet,
            disclosedVendors: BitSet?,
            legIntVendors: BitSet,
        ) = VendorListStateInfo(specificationVersion, version, purposes, legIntPurposes, vendors, disclosedVendors, legIntVendors)
    }
}
