package adpreferences.purposes

import adpreferences.base.ExpandableItem
import adpreferences.base.PrefsItemData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/** The text at the top of the ad preferences. */
object PurposesTopItem : PrefsItemData(0)

/** The link to the partners at the bottom. */
object PurposesBottomItem : PrefsItemData(7)

/**
 * A stack of purposes with one switch for all of them: [combined] is on when all are, off when
 * none is, null when they differ.
 */
class PurposeSectionData(
    expanded: Boolean,
    var combined: Boolean?,
    val id: Int,
    val name: String,
    val description: String,
    items: List<PurposeItemData>,
) : PrefsItemData(4), ExpandableItem {
    override val hash: Int = 31 * 4 + id
    override var isExpanded: Boolean = expanded

    /** The stack's purposes (the rows of its nested list). */
    @JvmField
    val purposes: ArrayList<PurposeItemData> = ArrayList(items)

    val items: List<PurposeItemData> get() = purposes

    /** The same, under the name the stack's switch reads them by. */
    val purposeItems: List<PurposeItemData> get() = purposes

    val title: String get() = name

    /** [combined], under the names the stack's row and switch read it by. */
    var isSelected: Boolean?
        get() = combined
        set(value) {
            combined = value
        }
    val enabled: Boolean? get() = combined

    /** [isExpanded], under the name the purposes' legitimate-interest link sets it by. */
    @set:JvmName("setExpandedFlag")
    var expanded: Boolean
        get() = isExpanded
        set(value) {
            isExpanded = value
        }
}

typealias StackItemData = PurposeSectionData

/** A stack of purposes, under the names its row and its switch read it by. */
typealias PurposeGroupItemData = PurposeSectionData

typealias AdPrefsSelectAllData = PurposeSectionData

/** A stack of purposes, under the name the purposes' legitimate-interest link reads it by. */
typealias PurposeGroupData = StackItemData

/** The purposes list's adapter, under the name the purposes screen makes it by. */
internal typealias AdPrefsListAdapter = PurposesAdapter

/** A special purpose: shown, not switched (the user can't object to it). */
class ConsentListItem(
    val id: Int,
    val name: String,
    val description: String,
    @JvmField val purposeData: PurposeData,
) : PrefsItemData(5), ExpandableItem {
    override val hash: Int = 31 * 5 + id
    override var isExpanded: Boolean = false

    val title: String get() = name
}

typealias PurposeInfoItemData = ConsentListItem

typealias SpecialPurposeItemData = ConsentListItem
