/*
 * Flips a purpose item's expanded flag on click, then has the view model refresh the items.
 */
package adpreferences.purposes

import android.view.View

internal class ItemExpandListener(
    private val viewModel: PurposesViewModel,
    private val item: PurposeItemData
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.expanded = !item.expanded
        viewModel.refreshItems()
    }
}
