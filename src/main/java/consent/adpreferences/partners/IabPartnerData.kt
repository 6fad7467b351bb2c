/*
 * Wraps a VendorData as an expandable, selectable list row of view type 3, holding its purpose
 * consent bits, legitimate-interest flag and the main switch's selectable and enabled states;
 * sharedId is passed in rather than read from the vendor.
 */
package consent.adpreferences.partners

import app.consent.bitset.BitSetImpl
import app.consent.vendorlist.VendorData
import common.ListItem
import java.util.Objects

/**
 * Data item for IAB partner.
 */
internal data class IabPartnerData(
    override var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    override val sharedId: Int?,
    val isMainSelectable: Boolean,
    val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val vendorData: VendorData,
    val purposesConsent: BitSetImpl
) : ListItem(3), PartnerItem {

    /** [isLegIntSelected], under the name the legitimate-interest switch reads it by. */
    var legIntSelected: Boolean
        get() = isLegIntSelected
        /**
         * A distinct JVM name keeps this setter from clashing with the setLegIntSelected generated
         * for isLegIntSelected.
         */
        @JvmName("setLegIntFlag") set(value) {
            isLegIntSelected = value
        }

    override val name: String
        get() = vendorData.name

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    private val hashKey = Objects.hash(3, vendorData.id)

    override fun getHashKey() = hashKey
}
