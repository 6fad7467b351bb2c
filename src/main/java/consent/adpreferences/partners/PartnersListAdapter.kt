package consent.adpreferences.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem

/** The partners' rows (view type 3, an IAB partner): its name and its consent switch. */
internal class PartnersListAdapter(
    private val viewModel: PartnersViewModel,
) : ListAdapter<ListItem, PartnersListAdapter.PartnerHolder>(SameRow) {

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder =
        PartnerHolder(LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_partner_item, parent, false))

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        val item = getItem(position) as IabPartnerData
        holder.name.text = item.name
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = item.isSelected()
        holder.toggle.isEnabled = item.isMainSelectable
        holder.toggle.setOnCheckedChangeListener { _, _ -> viewModel.onVendorToggled(item) }
    }

    class PartnerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.partnerName)!!
        val toggle: Switch = view.findViewById(R.id.partnerSwitch)!!
    }

    private object SameRow : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.getHashKey() == newItem.getHashKey()
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    }
}
