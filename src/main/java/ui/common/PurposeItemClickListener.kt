package ui.common

import adpreferences.purposes.PurposesViewModel
import android.view.View
import ui.base.ExpandableItem

/** A tap on a row of the ad preferences ([kind] 1: a purpose's row): the row opens or closes. */
internal class PurposeItemClickListener(
    private val kind: Int,
    private val viewModel: PurposesViewModel,
    private val item: ExpandableItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.onItemToggled(item)
    }
}
