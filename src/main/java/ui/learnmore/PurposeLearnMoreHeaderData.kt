/*
 * A header row's text; viewType 0 makes the adapter use the header holder.
 */
package ui.learnmore

import ui.list.ListItem

internal data class PurposeLearnMoreHeaderData(val text: String) :
    ListItem(0)
