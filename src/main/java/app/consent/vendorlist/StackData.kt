package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * One stack from the vendor list, with the purposes it groups.
 */
data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: List<PurposeData>,
)
