package adpreferences.purposes

import adpreferences.base.ExpandableItem
import adpreferences.base.PrefsItemData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The rows of the ad preferences (view type = the item's type): 0 the text at the top, 1 the
 * consent to all purposes, 2 a label, 3 a purpose with its switch, 4 a stack with its purposes,
 * 5 a special purpose, 6 a feature, 7 the partners (opens them). A row with a description opens on a tap; a
 * purpose's "learn more" shows its details.
 */
internal class AdPrefsListAdapter(
    val viewModel: PurposesViewModel,
) : RecyclerView.Adapter<AdPrefsListAdapter.RowHolder>() {

    private var items: List<PrefsItemData> = emptyList()

    init {
        setHasStableIds(true)
    }

    /** Shows [list]; the view model reposts the same list when rows change in place. */
    fun update(list: List<PrefsItemData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].getItemId().toLong()

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_ad_prefs_item, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val res = holder.itemView.resources
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.visibility = View.GONE
        holder.description.visibility = View.GONE
        holder.learnMore.visibility = View.GONE
        holder.purposeList.visibility = View.GONE
        holder.purposeList.removeAllViews()
        holder.itemView.setOnClickListener(null)
        when (item) {
            is AdPrefsHeaderData -> {
                holder.title.text = res.getString(R.string.eb_consent_ad_prefs_consent_to_all)
            }
            is AdPrefsLabelData -> holder.title.setText(item.labelResId)
            is PurposeItemData -> bindPurpose(holder, item)
            is StackItemData -> {
                holder.title.text = item.name
                holder.description.text = item.description
                if (item.isExpanded) {
                    holder.description.visibility = View.VISIBLE
                    holder.purposeList.visibility = View.VISIBLE
                    item.items.forEach { purpose ->
                        val row = LayoutInflater.from(holder.itemView.context)
                            .inflate(R.layout.eb_consent_ad_prefs_item, holder.purposeList, false)
                        holder.purposeList.addView(row)
                        bindPurpose(RowHolder(row), purpose)
                    }
                }
                holder.itemView.setOnClickListener { viewModel.onItemToggled(item) }
            }
            is PurposeInfoItemData -> bindExpandable(holder, item, item.name, item.description)
            is FeatureItemData -> bindExpandable(holder, item, item.featureData.title, item.featureData.description)
            PurposesTopItem -> holder.title.text = res.getString(R.string.eb_consent_ad_prefs_top)
            PurposesBottomItem -> {
                holder.title.text = res.getString(R.string.eb_consent_ad_prefs_partners)
                // the partners row opens the partners screen
                holder.itemView.id = R.id.partners
                holder.itemView.setOnClickListener { viewModel.onPartnersClicked() }
            }
        }
    }

    private fun bindPurpose(holder: RowHolder, item: PurposeItemData) {
        holder.title.text = item.purposeData.title.trim()
        holder.description.text = item.purposeData.description
        holder.description.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        holder.learnMore.visibility = View.VISIBLE
        holder.learnMore.setOnClickListener(PurposeInfoClickListener(viewModel, item))
        holder.toggle.visibility = View.VISIBLE
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = item.selected
        holder.toggle.setOnCheckedChangeListener(ToggleChangeListener(viewModel, item))
        holder.itemView.setOnClickListener { viewModel.onItemToggled(item) }
    }

    private fun bindExpandable(holder: RowHolder, item: ExpandableItem, title: String, description: String) {
        holder.title.text = title
        holder.description.text = description
        holder.description.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { viewModel.onItemToggled(item) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)!!
        val toggle: Switch = view.findViewById(R.id.toggle)!!
        val description: TextView = view.findViewById(R.id.description)!!
        val learnMore: TextView = view.findViewById(R.id.descriptionLearnMore)!!
        val purposeList: LinearLayout = view.findViewById(R.id.purposeList)!!
    }
}
