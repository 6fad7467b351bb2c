/*
 * A parsed vendor list with its versions and language, holding the purposes, special purposes,
 * features, stacks and vendors it defines.
 */
package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class VendorListData(
    val specificationVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val stacks: List<StackData>,
    val vendors: List<VendorData>,
)
