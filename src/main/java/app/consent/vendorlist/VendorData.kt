package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Purposes, features and legIntPurposes are id lists, specialPurposes holds full PurposeData, and
 * storageRetention and deletedTimestamp may be null.
 */
data class VendorData(
    val id: Int,
    val name: String,
    val purposes: ArrayList<Int>,
    val specialPurposes: ArrayList<PurposeData>,
    val features: ArrayList<Int>,
    val legIntPurposes: ArrayList<Int>,
    val flexiblePurposes: ArrayList<Int>,
    val dataCategories: ArrayList<Int>,
    val storageRetention: Long?,
    val policyUrl: String,
    val legIntClaimUrl: String,
    val deletedTimestamp: Long?,
)
