/*
 * Builds and migrates the consent snapshot kept for a vendor list, as sets of flags indexed by
 * purpose and vendor id. buildInfo makes a fresh snapshot from list data plus four all-or-nothing
 * choices, and createBitSet is its helper for filling a sized set. migrate takes a stored snapshot
 * and the new list data and returns a copy that keeps earlier choices only for vendors the new
 * list still has. Snapshots from specification 3 keep their purpose flags, while other
 * specifications have them rebuilt first.
 */
package app.consent.vendorlist

import app.consent.bitset.BitSet
import app.consent.bitset.BitSetImpl
import consent3.ConsentModule
import consent7.ConsentStatus
import java.util.logging.Level

internal object VendorListMigrator {

    /**
     * Returns an empty set of size setSize unless selected is true; then it sets the given ids, or
     * every id from 1 to setSize when ids is null, so setSize 3 with null ids gives bits 1, 2 and
     * 3.
     */
    fun createBitSet(
        setSize: Int,
        selected: Boolean,
        ids: Set<Number>?,
    ): BitSetImpl {
        val bitSet = BitSetImpl(setSize)
        if (selected) {
            if (ids != null) {
                ids.forEach {
                    val id = it.toInt()

                    // Ids above setSize are reported as a warning when the module's logging is on.
                    if (id > setSize) {
                        val log = ConsentModule.instance
                        if (log.enabled)
                            log.logger.log(
                                Level.WARNING,
                                "Can't create EasyBitSet with id=$id selected, maxId=$setSize"
                            )
                    }

                    bitSet[id] = true
                }
            } else {
                // when you don't know anything, consent to everything
                for (id in 1..setSize) {
                    bitSet[id] = true
                }
            }
        }
        return bitSet
    }

    fun buildInfo(
        vlData: VendorListData,
        allConsent: Boolean,
        allLegInt: Boolean,
        allVendorsConsent: Boolean,
        allVendorsLegInt: Boolean,
    ): VendorListStateInfo {
        // Purpose sets are sized by the highest purpose id in the list, and vendor sets by the
        // highest vendor id, so each id can be used as an index directly.
        val purposesTableSize = VendorFilters.maxPurposeId(vlData.purposes)
        val vendors = vlData.vendors
        val vendorsTableSize = VendorFilters.maxVendorId(vendors)
        val purposes = createBitSet(
            purposesTableSize,
            selected = allConsent, ids = VendorFilters.allIds
        )

        val legIntPurposes = createBitSet(
            purposesTableSize,
            selected = allLegInt, ids = VendorFilters.legIntPurposeIds
        )
        // Vendor consent is always filled in; allVendorsConsent only picks which id set from
        // VendorFilters supplies the bits.
        val vendorsBitSet = createBitSet(
            vendorsTableSize, selected = true,
            ids = if (allVendorsConsent)
                VendorFilters.getVendorIdsWithoutConsentPurposes(vendors)
            else VendorFilters.getVendorIdsWithSpecialPurposes(vendors)
        )
        // Every vendor in the list is marked as disclosed, whatever the consent flags are.
        val disclosedBitSet = BitSetImpl(vendorsTableSize)

        vendors.forEach {
            disclosedBitSet[it.id] = true
        }
        val legIntVendors = createBitSet(
            vendorsTableSize, selected = allVendorsLegInt,
            ids = VendorFilters.getVendorIdsWithFeatures(vendors)
        )

        return VendorListStateInfo(
            specificationVersion = vlData.specificationVersion,
            version = vlData.version,
            purposes = purposes,
            legIntPurposes = legIntPurposes,
            vendors = vendorsBitSet,
            disclosedVendors = disclosedBitSet,
            legIntVendors = legIntVendors
        )
    }

    /**
     * @param oldInfo previous VL consents
     */
    fun migrate(
        state: ConsentStatus,
        oldInfo: VendorListStateInfo,
        newVendorListData: VendorListData,
    ): VendorListStateInfo {
        val newVendors = newVendorListData.vendors
        // Destructuring follows the constructor order of VendorListStateInfo, so reordering its
        // fields would mix up these values; the second field, the version, is not needed here.
        val (oldSpec, _,
            oldPurposes, oldLegIntPurposes,
            oldConsentVendors, disclosedVendors,
            oldLegIntVendors) = oldInfo

        // spec 3: purposes are kept, only vendors are remapped
        if (oldSpec == 3) {
            // Vendor sets are rebuilt empty at the new list's size; a bit is set below only when
            // the old snapshot supports it.
            val v3Vendors = VendorFilters.getVendorIdsWithoutConsentPurposes(newVendors)
            val newLegIntVendorIds = VendorFilters.getVendorIdsWithFeatures(newVendors)
            val vendorsTableSize = VendorFilters.maxVendorId(newVendors)
            val newConsentVendors = createBitSet(vendorsTableSize, selected = false, null)
            val newLegIntVendors = createBitSet(vendorsTableSize, selected = false, null)

            // With REJECTED both vendor sets stay empty.
            if (state != ConsentStatus.REJECTED) {
                newVendors.forEach {
                    val vendId = it.id

                    // vendors outside the old bit set keep no consent
                    if (vendId <= oldConsentVendors.length) {
                        // For example, vendor 5 keeps consent when it appears in v3Vendors, bit 5
                        // was set in the old vendor set, and at least one of its purposes was set
                        // in the old purpose set (or it is among the vendors that have special
                        // purposes).
                        val hasConsent = (v3Vendors.contains(vendId)
                                && oldConsentVendors[vendId]
                                && (it.purposes.any { purpose -> oldPurposes[purpose.id] }
                                // or just have special purposes
                                || VendorFilters.getVendorIdsWithSpecialPurposes(newVendors).contains(vendId)))

                        newConsentVendors[vendId] = hasConsent

                        val hasLegInt = (newLegIntVendorIds.contains(vendId)
                                && oldLegIntVendors[vendId]
                                && it.legIntPurposes.any { purpose -> oldLegIntPurposes[purpose.id] }
                                )
                        newLegIntVendors[vendId] = hasLegInt
                    }
                }
            }

            // DISCLOSED VENDORS
            val log = ConsentModule.instance
            if (log.enabled)
                log.logger.log(
                    Level.CONFIG,
                    "[Migrate] vendorList ${oldInfo.version} -> ${newVendorListData.version}"
                )
            // Disclosed flags move to the new vendor ids through remapIdx; in this branch the
            // purpose sets and specification version are carried over unchanged by copy.
            val newDisclosedVendors = disclosedVendors.remapIdx(commonIds = newVendors, vendorsTableSize)

            if (log.enabled)
                log.logger.log(
                    Level.CONFIG,
                    "[Migrate] disclosedVendors $disclosedVendors -> $newDisclosedVendors"
                )

            return oldInfo.copy(
                version = newVendorListData.version,
                disclosedVendors = newDisclosedVendors,
                vendors = newConsentVendors, legIntVendors = newLegIntVendors,
            )
        }

        // other specification versions
        val v2Vendors = VendorFilters.getVendorIdsWithoutConsentPurposes(newVendors)
        val newLegIntVendorIds = VendorFilters.getVendorIdsWithFeatures(newVendors)
        val vendorsTableSize = VendorFilters.maxVendorId(newVendors)

        val newConsentVendors = createBitSet(vendorsTableSize, selected = false, null)
        val newLegIntVendors = createBitSet(vendorsTableSize, selected = false, null)

        val purposesTableSize = VendorFilters.maxPurposeId(newVendorListData.purposes)
        val newPurposes = createBitSet(purposesTableSize, selected = false, null)
        val newLegIntPurposes = createBitSet(purposesTableSize, selected = false, null)

        // ACCEPTED turns on every purpose; any other status copies the old flag for each id.
        val allConsent = state == ConsentStatus.ACCEPTED

        // == PURPOSE CHANGES ==
        VendorFilters.allIds.forEach { purpId ->
            newPurposes[purpId] = allConsent || oldPurposes[purpId]
        }

        VendorFilters.legIntPurposeIds.forEach { purpId ->
            newLegIntPurposes[purpId] = allConsent || oldLegIntPurposes[purpId]
        }
        // == PURPOSE CHANGES ==

        if (state != ConsentStatus.REJECTED) {
            // Same vendor rule as the specification 3 branch, except that purposes are looked up
            // in newPurposes and newLegIntPurposes.
            newVendors.forEach {
                val vendId = it.id

                // vendors outside the old bit set keep no consent
                if (vendId <= oldConsentVendors.length) {
                    val hasConsent = (v2Vendors.contains(vendId)
                            && oldConsentVendors[vendId]
                            && (it.purposes.any { purpose -> newPurposes[purpose.id] }
                            // or just has special purposes
                            || VendorFilters.getVendorIdsWithSpecialPurposes(newVendors).contains(vendId)))

                    newConsentVendors[vendId] = hasConsent

                    val hasLegInt = (newLegIntVendorIds.contains(vendId)
                            && oldLegIntVendors[vendId]
                            && it.legIntPurposes.any { purpose -> newLegIntPurposes[purpose.id] }
                            )
                    newLegIntVendors[vendId] = hasLegInt
                }
            }
        }


        // DEBUG LOGS
        val log = ConsentModule.instance
        if (log.enabled)
            log.logger.log(
                Level.CONFIG,
                "[Migrate] specification $oldSpec -> ${newVendorListData.specificationVersion}"
            )
        if (log.enabled)
            log.logger.log(Level.CONFIG, "[Migrate] purposes $oldPurposes -> $newPurposes")
        if (log.enabled)
            log.logger.log(Level.CONFIG, "[Migrate] legInt $oldLegIntPurposes -> $newLegIntPurposes")

        val newDisclosedVendors = disclosedVendors.remapIdx(commonIds = newVendors, vendorsTableSize)

        if (log.enabled)
            log.logger.log(
                Level.CONFIG,
                "[Migrate] disclosedVendors $disclosedVendors -> $newDisclosedVendors"
            )

        // The result takes the new specification version and list version, together with all the
        // rebuilt sets.
        return oldInfo.copy(
            specificationVersion = newVendorListData.specificationVersion,
            version = newVendorListData.version,
            purposes = newPurposes,
            legIntPurposes = newLegIntPurposes,
            vendors = newConsentVendors,
            disclosedVendors = newDisclosedVendors,
            legIntVendors = newLegIntVendors
        )
    }

    /**
     * Returns null for a null receiver. Otherwise it copies the old bit only for vendors in the
     * new list whose id is within the old length. For example, old bits {2, 7} and new vendors 2
     * and 3 give {2}.
     */
    fun BitSet?.remapIdx(commonIds: List<VendorData>, vendorsTableSize: Int): BitSetImpl? {
        if (this == null)
            return null

        val newBitSet = createBitSet(vendorsTableSize, selected = false, null)
        commonIds.forEach {
            val id = it.id
            if (id <= length)
                newBitSet[id] = get(id)
        }

        return newBitSet
    }
}
