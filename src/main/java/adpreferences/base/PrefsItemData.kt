package adpreferences.base

/**
 * A row of the ad preferences list; [type] is its view type. Rows of the same purpose or label
 * keep one item id ([getItemId]) while their state changes. A consent list's row ([ui.list.ListItem]),
 * as the listeners the ad preferences share with the partners screen take it.
 */
abstract class PrefsItemData(val type: Int) : ui.list.ListItem(type) {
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

    /** Firebase Analytics, on in this process, is switched off: it stops after a restart. */
    object DialogResultDecline : DialogResult()

    /** The user drops the edits: the screen closes as it was. */
    object Reset : DialogResult()
}
