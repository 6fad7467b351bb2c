/*
 * Converts a parsed vendor-list DTO into a `VendorListData` for one language. It first turns
 * purposes, special purposes, features and data categories into id-keyed lookup maps. Vendors and
 * stacks then resolve their numeric references against those maps, so the maps must be built
 * first. A bad purpose, feature, data category, version or language makes the whole call throw. A
 * bad vendor or stack is only left out of the result.
 */
package consent.vendorlist

import app.consent.vendorlist.PurposeType
import app.consent.vendorlist.StackData
import app.consent.vendorlist.VendorData
import app.consent.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Holds no fields, so one instance can map any number of lists.
 */
internal class VendorListMapper {

    //region Purposes

    private fun mapPurposes(type: PurposeType, purposes: Map<String, VendorListDto.PurposeDto>?): Map<Int, PurposeData> {
        // A null map gives an empty map. Incoming map keys are ignored and entries are re-keyed by
        // their own id. If two entries share an id, the later one replaces the value but keeps the
        // first one's position in the output order.
        return purposes?.values?.map {
            // Any failed check here throws out of `toVendorList`, because purposes are not mapped
            // inside `runCatching`.
            PurposeData(
                type = type,
                id = requireNotNull(it.id, lazyMessage = { "Purpose id must not be null, purpose=$it" }).toInt(),
                name = requireNotEmpty(it.name, lazyMessage = { "Purpose name must not be empty, purpose=$it" }),
                description = requireNotEmpty(it.description, lazyMessage = { "Purpose description must not be empty, purpose=$it" }),
                illustrations = requireNotNull(it.illustrations, lazyMessage = { "Purpose illustrations must not be empty, purpose=$it" })
            )
        }?.associateBy { it.id } ?: emptyMap()
    }

    // A missing id list resolves to an empty list; an unknown id fails.
    private inline fun <T> List<Number>?.resolve(
        data: Map<Int, T>,
        lazyMessage: (Int) -> String
    ): List<T> =
        orEmpty().map { id ->
            requireNotNull(data[id.toInt()], lazyMessage = { lazyMessage(id.toInt()) })
        }

    /**
     * Rejects both null and "" with the caller's message.
     */
    private inline fun requireNotEmpty(value: String?, lazyMessage: () -> String): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(lazyMessage())
        // `isNullOrEmpty` carries a contract, so `value` is smart-cast to a non-null `String`
        // here.
        return value
    }

    //endregion

    fun toVendorList(language: String, dto: VendorListDto): VendorListData {
        //region Mapping purposes

        val purposes: Map<Int, PurposeData> = mapPurposes(PurposeType.PURPOSE, dto.purposes)
        // Vendors resolve `specialPurposes` ids only against this map, never against the ordinary
        // purposes.
        val specialPurposes: Map<Int, PurposeData> = mapPurposes(PurposeType.SPECIAL_PURPOSE, dto.specialPurposes)
        val features: Map<Int, PurposeData> = mapPurposes(PurposeType.FEATURE, dto.features)

        //endregion


        //region Mapping data categories

        val dataCategories: Map<Int, DataCategoryData> = dto.dataCategories?.values?.map {
            // Data categories follow the same rules as purposes: a null map gives an empty map,
            // and the last duplicate id wins.
            DataCategoryData(
                id = requireNotNull(it.id, lazyMessage = { "DataCategory id must not be null, purpose=$it" }).toInt(),
                name = requireNotEmpty(it.name, lazyMessage = { "DataCategory name must not be empty, purpose=$it" }),
            )
        }?.associateBy { it.id } ?: emptyMap()

        //endregion


        val specificationVersion =
            requireNotNull(dto.specificationVersion, lazyMessage = { "Vendor list specification must not be null" }).toInt()
        // `toInt()` on a `Number` truncates, so 3.0 becomes 3.
        val version =
            requireNotNull(dto.version, lazyMessage = { "Vendor list version must not be null" }).toInt()
        // An empty language string also fails here.
        val validLanguage =
            requireNotEmpty(language, lazyMessage = { "Vendor list language must not be null" })

        //region Mapping vendors

        val vendors = dto.vendors?.values?.mapNotNull { vendor ->
            runCatching {

                // A missing list counts as empty, so the overlap check below passes for a vendor
                // with no purposes.
                val purposeIds = vendor.purposes ?: emptyList()
                val legitimateInterestPurposeIds = vendor.legIntPurposes ?: emptyList()

                // For example, purposes [1, 2] and legitimate-interest purposes [2, 3] share 2.
                // The check throws, `runCatching` catches it, and the vendor is left out of the
                // list.
                require(purposeIds.intersect(legitimateInterestPurposeIds).isEmpty()) {
                    "Purpose ID must not be present in both purposes and legitimate interest purposes, vendor=$vendor"
                }

                // Each id list must match an entry in its map. One unknown id drops the whole
                // vendor rather than just that id.
                VendorData(
                    id = requireNotNull(vendor.id, lazyMessage = { "Vendor id must not be null, vendor=$vendor" }).toInt(),
                    name = requireNotEmpty(vendor.name, lazyMessage = { "Vendor name must not be empty, vendor=$vendor" }),
                    purposes = purposeIds.resolve(purposes, lazyMessage = { "Vendor purpose id is missing, id=$it, vendor=$vendor" }),
                    specialPurposes = vendor.specialPurposes.resolve(specialPurposes, lazyMessage = { "Vendor special purpose id is missing, id=$it, vendor=$vendor" }),
                    features = vendor.features.resolve(features, lazyMessage = { "Vendor feature id is missing, id=$it, vendor=$vendor" }),
                    legIntPurposes = legitimateInterestPurposeIds.resolve(
                        purposes,
                        lazyMessage = { "Vendor legitimate interest purpose id is missing, id=$it, vendor=$vendor" }),
                    flexiblePurposes = vendor.flexiblePurposes.resolve(
                        purposes,
                        lazyMessage = { "Vendor flexible purpose id is missing, id=$it, vendor=$vendor" }),
                    dataCategories = vendor.dataCategories.resolve(dataCategories, lazyMessage = { "Vendor data category id is missing, id=$it, vendor=$vendor" }),
                    storageRetention = vendor.retention?.duration,
                    policyUrl = requireNotEmpty(vendor.policies?.firstOrNull()?.policyUrl,
                        lazyMessage = { "Vendor policy url must not be empty, vendor=$vendor" }),
                    legIntClaimUrl = vendor.policies?.firstOrNull()?.legIntClaimUrl ?: "",
                    deletedTimestamp = vendor.deletedDate?.let {
                        // Only the policy URL of the first policy entry is required. A missing
                        // legitimate-interest claim URL becomes "".
                        with(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")) {
                            // The trailing Z in the pattern is a quoted literal, not a zone
                            // offset. Without this line the timestamp would be read in the
                            // device's default zone.
                            timeZone = TimeZone.getTimeZone("UTC")
                            // Returns milliseconds since the epoch. A string in another format
                            // throws, and `runCatching` then drops the vendor.
                            parse(it).time
                        }
                    }
                )
            }.getOrNull()
        }
            .orEmpty()

        //endregion

        //region Mapping stacks

        val stacks = dto.stacks?.values?.mapNotNull { vendor ->
            runCatching {
                // Like vendors, a stack with a missing id, empty text or an unknown purpose id is
                // silently left out.
                StackData(
                    id = requireNotNull(vendor.id) { "Stack id must not be null, stack=$vendor" }.toInt(),
                    name = requireNotEmpty(vendor.name) { "Stack name must not be empty, stack=$vendor" },
                    description = requireNotEmpty(vendor.description) { "Stack description must not be empty, stack=$vendor" },
                    purposes = vendor.purposes.resolve(
                        purposes,
                        lazyMessage = { "Stack purpose id is missing, id=$it, vendor=$vendor" }),
                )
            }.getOrNull()
        }.orEmpty()

        //endregion

        return VendorListData(
            specificationVersion = specificationVersion,
            version = version,
            language = validLanguage,
            purposes = purposes.values.toList(),
            specialPurposes = specialPurposes.values.toList(),
            features = features.values.toList(),
            stacks = stacks,
            vendors = vendors
        )
    }
}
