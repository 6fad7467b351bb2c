package adpreferences.base

/**
 * A row of the ad preferences list; [type] is its view type. Rows of the same purpose or label
 * keep one item id ([getItemId]) while their state changes.
 */
abstract class PrefsItemData(val type: Int) {
    open val hash: Int get() = type

    open fun getItemId(): Int = hash
}

/** A row that opens to show its description. */
interface ExpandableItem {
    var isExpanded: Boolean
}

/** What the ad preferences screen asks the user before it closes. */
sealed class DialogResult {
    /** The user leaves with edits not saved: save them or drop them. */
    object Back : DialogResult()
}
