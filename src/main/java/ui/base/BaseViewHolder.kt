package ui.base

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that opens to show its [dropDownContent]; its [chevron] points down while closed, up while
 * open. [VM] is the view model the row calls.
 */
abstract class BaseViewHolder<T : ExpandableItem, VM>(view: View) : RecyclerView.ViewHolder(view) {

    abstract val chevron: ImageView

    abstract val dropDownContent: View

    /** Shows [item] open or closed. */
    open fun bind(item: T) {
        dropDownContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        chevron.rotation = if (item.isExpanded) 180f else 0f
    }
}
