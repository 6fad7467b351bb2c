package common

import android.view.View
import ui.base.BaseViewHolder
import ui.base.ExpandableItem

/** [BaseViewHolder], for the rows that name their opening part [dropdownContent]. */
abstract class BaseItemViewHolder<T : ExpandableItem, VM>(view: View) : BaseViewHolder<T, VM>(view) {

    abstract val dropdownContent: View

    override val dropDownContent: View
        get() = dropdownContent
}
