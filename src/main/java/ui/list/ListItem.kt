package ui.list

/**
 * A row of a consent screen's list: [viewType] chooses how it is shown, [stableId] tells the same
 * row apart across updates.
 */
abstract class ListItem(val viewType: Int) {
    open val stableId: Int get() = viewType

    /** Tells the same row apart across updates, under the name the partners' rows give it. */
    open fun getHashKey(): Int = stableId

    /** False while a search leaves the row out. */
    var isVisible: Boolean = true
}
