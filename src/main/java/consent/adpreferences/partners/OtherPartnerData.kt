/*
 * Wraps AdsBoolPartnerData as an expandable, selectable list row of view type 5 for non-IAB ad
 * partners, with sharedId taken from the partner's agapId.
 */
package consent.adpreferences.partners

import ads.partners.AdsBoolPartnerData
import common.ListItem
import java.util.Objects

/**
 * Data item for Other partner.
 */
internal data class OtherPartnerData(
    override var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val adsPartnerData: AdsBoolPartnerData,
) : ListItem(5), PartnerItem {

    override val name: String
        get() = adsPartnerData.name

    override val sharedId: Int?
        get() = adsPartnerData.agapId

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Keyed by name, so two partners with the same name get equal keys.
     */
    private val hashKey = Objects.hash(5, adsPartnerData.name)

    override fun getHashKey() = hashKey
}
