/*
 * These classes are plain holders Gson fills by field name or by @SerializedName. Gson can leave
 * any field null whatever its Kotlin type, which is why all of them are nullable. The top-level
 * maps are JSON objects keyed by the id as a string, and the entries repeat the id inside. No
 * field is checked or converted here.
 */
package consent.vendorlist

import com.google.gson.annotations.SerializedName

/**
 * The vendor list JSON (IAB TCF global vendor list, v3) as Gson reads it; every field may be
 * missing, VendorListMapper checks them. Ids come as numbers.
 */
class VendorListDto(
    @SerializedName("gvlSpecificationVersion") val specificationVersion: Number?,
    @SerializedName("vendorListVersion") val version: Number?,
    val purposes: Map<String, PurposeDto>?,
    val specialPurposes: Map<String, PurposeDto>?,
    val features: Map<String, PurposeDto>?,
    val dataCategories: Map<String, DataCategoryDto>?,
    val stacks: Map<String, StackDto>?,
    val vendors: Map<String, VendorDto>?,
) {
    /**
     * One shape serves the purposes, special purposes and features maps alike.
     */
    class PurposeDto(val id: Number?, val name: String?, val description: String?, val illustrations: List<String>?)

    /**
     * Data categories carry only an id and a name.
     */
    class DataCategoryDto(val id: Number?, val name: String?)

    /**
     * purposes holds the ids of the purposes this stack groups.
     */
    class StackDto(val id: Number?, val name: String?, val description: String?, val purposes: List<Number>?)

    /**
     * Only stdRetention is mapped; any other keys in the retention object are ignored by Gson.
     */
    class RetentionDto(@SerializedName("stdRetention") val duration: Long?)

    /**
     * Maps the JSON keys privacy and legIntClaim. Either can be absent per entry.
     */
    class PolicyDto(
        @SerializedName("privacy") val policyUrl: String?,
        @SerializedName("legIntClaim") val legIntClaimUrl: String?,
    )

    /**
     * The lists hold ids, not objects. deletedDate stays a raw string with no date parsing here.
     */
    class VendorDto(
        val id: Number?,
        val name: String?,
        val purposes: List<Number>?,
        val legIntPurposes: List<Number>?,
        val flexiblePurposes: List<Number>?,
        val specialPurposes: List<Number>?,
        val features: List<Number>?,
        val dataCategories: List<Number>?,
        @SerializedName("dataRetention") val retention: RetentionDto?,
        @SerializedName("urls") val policies: List<PolicyDto>?,
        val deletedDate: String?,
    )
}
