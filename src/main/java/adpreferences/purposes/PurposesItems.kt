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
class StackItemData(
    expanded: Boolean,
    var combined: Boolean?,
    val id: Int,
    val name: String,
    val description: String,
    val items: List<PurposeItemData>,
) : PrefsItemData(4), ExpandableItem {
    override val hash: Int = 31 * 4 + id
    override var isExpanded: Boolean = expanded

    /** [isExpanded], under the name the purposes' legitimate-interest link sets it by. */
    @set:JvmName("setExpandedFlag")
    var expanded: Boolean
        get() = isExpanded
        set(value) {
            isExpanded = value
        }
}

/** A stack of purposes, under the name the purposes' legitimate-interest link reads it by. */
typealias PurposeGroupData = StackItemData

/** The purposes list's adapter, under the name the purposes' legitimate-interest link reads it by. */
internal typealias PurposesAdapter = AdPrefsListAdapter

/** A special purpose: shown, not switched (the user can't object to it). */
class PurposeInfoItemData(
    val id: Int,
    val name: String,
    val description: String,
    val purposeData: PurposeData,
) : PrefsItemData(5), ExpandableItem {
    override val hash: Int = 31 * 5 + id
    override var isExpanded: Boolean = false
}
