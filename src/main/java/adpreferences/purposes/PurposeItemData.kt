/*
 * A selectable, expandable list row for one purpose, which also tracks whether its
 * legitimate-interest switch is available and on. The plain flags are kept in public fields, and
 * the extra properties reach those same fields under other names. The 3 passed to BaseItemData
 * matches the view type that PurposesAdapter binds as a single purpose.
 */
package adpreferences.purposes

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import ui.base.BaseItemData
import ui.base.ExpandableItem

class PurposeItemData(
    expanded: Boolean,
    selected: Boolean,
    val legIntAvailable: Boolean,
    legIntSelected: Boolean,
    @JvmField val purposeData: PurposeData
) : BaseItemData(3), ExpandableItem {

    /**
     * Built from the view type and the purpose id only, so it stays the same when the flags
     * change, unlike hashCode().
     */
    override val hash: Int = Objects.hashCode(3, purposeData.id)
    override var isExpanded: Boolean = expanded
    var selected: Boolean = selected
    /**
     * The constructor's legIntSelected value is stored here, and the legIntSelected property reads
     * and writes this field.
     */
    @JvmField var checked: Boolean = legIntSelected

    /** [checked]: the purpose's legitimate interest is on (its switch in a stack's list). */
    var legIntSelected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    /** [selected], under the name the stack's switch sets it by. */
    var isSelected: Boolean
        get() = selected
        /**
         * Without the renamed JVM setter, this property and selected would both compile to
         * setSelected(boolean) and clash. The same holds for expanded against isExpanded.
         */
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }

    /** [isExpanded], under the name the purposes' legitimate-interest link sets it by. */
    @set:JvmName("setExpandedFlag")
    var expanded: Boolean
        get() = isExpanded
        set(value) {
            isExpanded = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (selected != other.selected) return false
        if (legIntAvailable != other.legIntAvailable) return false
        if (legIntSelected != other.legIntSelected) return false
        if (purposeData != other.purposeData) return false

        return true
    }

    /**
     * Every mutable flag is part of equality and the hash, so toggling a row changes its hashCode.
     * Don't mutate an instance while it sits in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + legIntAvailable.hashCode()
        result = 31 * result + legIntSelected.hashCode()
        result = 31 * result + purposeData.hashCode()
        return result
    }

    override fun toString(): String =
        "PurposeItemData(isExpanded=$isExpanded, isSelected=$selected, legIntAvailable=$legIntAvailable, legIntSelected=$legIntSelected, purposeData=$purposeData)"
}
