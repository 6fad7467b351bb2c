/*
 * Wraps an AgapPartner as an expandable, selectable list row of view type 9; name and sharedId
 * read through to the partner, while selection is kept in the row itself.
 */
package consent.adpreferences.partners

import adpreferences.base.AdPrefsCache.AgapPartner
import common.ListItem
import java.util.Objects

/**
 * Data item for AGAP partner.
 */
internal data class AgapPartnerData(
    override var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    val isMainSelectable: Boolean,
    val agapPartner: AgapPartner,
) : ListItem(9), PartnerItem {

    override val name: String
        get() = agapPartner.name

    override val sharedId: Int
        get() = agapPartner.id

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    /**
     * Built once from type 9 and the partner id, so the key ignores expansion and selection.
     */
    private val hashKey = Objects.hash(9, agapPartner.id)

    override fun getHashKey() = hashKey
}
