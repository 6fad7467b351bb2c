package ui.list

/**
 * A row of a consent screen's list: [viewType] chooses how it is shown, [stableId] tells the same
 * row apart across updates.
 */
abstract class ListItem(val viewType: Int) {
    open val stableId: Int get() = viewType
}
