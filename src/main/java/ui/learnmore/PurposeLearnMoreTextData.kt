/*
 * A body text row; viewType 1 selects the adapter's text holder.
 */
package ui.learnmore

import ui.list.ListItem

internal data class PurposeLearnMoreTextData(val text: String) :
    ListItem(1)
