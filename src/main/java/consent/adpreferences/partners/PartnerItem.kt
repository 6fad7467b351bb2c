package consent.adpreferences.partners

import common.Expandable

/**
 * Common interface for all partners.
 */
internal interface PartnerItem : Expandable {
    fun isSelected(): Boolean
    fun setSelected(selected: Boolean)
    /**
     * Null for partners without a shared id. AGAP partners always have one.
     */
    val sharedId: Int?
    val name: String
}
