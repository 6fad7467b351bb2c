package ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of consent rows ([items]): each row's view type is its item's, its id stays while its
 * state changes. [VM] is the view model the rows call.
 */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder, VM> : RecyclerView.Adapter<VH>() {

    var items: List<BaseItemData> = emptyList()

    init {
        setHasStableIds(true)
    }

    /** Shows [list]; the view model reposts the same list when rows change in place. */
    fun update(list: List<BaseItemData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].getItemId().toLong()

    override fun getItemViewType(position: Int): Int = items[position].type
}
