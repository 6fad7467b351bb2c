package consent.adpreferences.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem
import ui.text.ResourceProvider

/**
 * The partners' rows: the check box for all of them (view type 1, `partnersSelectAll`), a
 * section's header (2, 4, 6: its title and description), a partner (3 an IAB partner, 5 an ad
 * network outside the IAB list, 7 an analytics service: its name and its consent switch,
 * `partnerSwitch`, `otherPartnerSwitch`, `analyticsPartnerSwitch`; an IAB partner's legitimate
 * interest, where it claims one, with its switch `partnerLegIntSwitch` and the link to its claim
 * `partnerLegIntLink`; an ad network's privacy policy link `otherPartnerPolicy`) and the gap
 * between sections (8).
 */
internal class PartnersListAdapter(
    private val viewModel: PartnersViewModel,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(SameRow) {

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> SelectAllHolder(inflater.inflate(R.layout.eb_consent_partners_select_all_item, parent, false))
            2, 4, 6 -> HeaderHolder(inflater.inflate(R.layout.eb_consent_partner_header_item, parent, false))
            8 -> GapHolder(View(parent.context))
            5 -> PartnerHolder(inflater.inflate(R.layout.eb_consent_other_partner_item, parent, false), R.id.otherPartnerName, R.id.otherPartnerSwitch)
            7 -> PartnerHolder(inflater.inflate(R.layout.eb_consent_analytics_partner_item, parent, false), R.id.analyticsPartnerName, R.id.analyticsPartnerSwitch)
            else -> PartnerHolder(inflater.inflate(R.layout.eb_consent_partner_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is IabPartnerHeaderData -> (holder as HeaderHolder).bind(item.titleId, item.description.resolveSpanned(ResourceProvider(holder.itemView.context)))
            is OtherPartnerHeaderData -> (holder as HeaderHolder).bind(item.titleId, item.description.resolveSpanned(ResourceProvider(holder.itemView.context)))
            is AnalyticsPartnerHeaderData -> (holder as HeaderHolder).bind(item.titleId, item.description.resolveSpanned(ResourceProvider(holder.itemView.context)))
            is GapData -> holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, holder.itemView.resources.getDimensionPixelSize(item.height)
            )
            is PartnerHeaderData -> (holder as SelectAllHolder).run {
                title.setText(item.checkboxTitleId)
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = item.isSelected == true
                checkBox.setOnCheckedChangeListener(PartnerToggleListener(viewModel, item, 0))
            }
            is IabPartnerData -> (holder as PartnerHolder).run {
                bind(item.name, item.isSelected(), item.isMainSelectable) { _, _ -> viewModel.onVendorToggled(item) }
                // the legitimate interest, where the partner claims one
                val legInt = itemView.findViewById<View>(R.id.partnerLegInt)!!
                legInt.visibility = if (item.vendorData.legIntPurposes.isEmpty()) View.GONE else View.VISIBLE
                itemView.findViewById<View>(R.id.partnerLegIntLink)!!.setOnClickListener(PolicyClickListener(viewModel, item.vendorData))
                itemView.findViewById<CompoundButton>(R.id.partnerLegIntSwitch)!!.run {
                    setOnCheckedChangeListener(null)
                    isChecked = item.legIntSelected
                    setOnCheckedChangeListener(VendorToggleListener(viewModel, item))
                }
            }
            is OtherPartnerData -> (holder as PartnerHolder).run {
                bind(holder.itemView.context.getString(item.adsPartnerData.titleResId), item.isSelected(), item.isMainSelectable, ConsentCheckListener(viewModel, item, 0))
                itemView.findViewById<View>(R.id.otherPartnerPolicy)!!.setOnClickListener(PartnerActionClickListener(viewModel, item, 0))
            }
            is AnalyticsPartnerData -> (holder as PartnerHolder).bind(item.name, item.isSelected(), item.isMainSelectable) { _, _ ->
                viewModel.onAnalyticsToggled(item)
            }
        }
    }

    /** A partner's row: its name and switch ([nameId], [switchId]: each section's rows have their own ids). */
    class PartnerHolder(view: View, nameId: Int = R.id.partnerName, switchId: Int = R.id.partnerSwitch) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(nameId)!!
        val toggle: Switch = view.findViewById(switchId)!!

        fun bind(title: CharSequence, selected: Boolean, selectable: Boolean, onToggled: CompoundButton.OnCheckedChangeListener) {
            name.text = title
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = selected
            toggle.isEnabled = selectable
            toggle.setOnCheckedChangeListener(onToggled)
        }
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.headerTitle)!!
        private val description: TextView = view.findViewById(R.id.headerDescription)!!

        fun bind(titleId: Int, text: CharSequence) {
            title.setText(titleId)
            description.text = text
        }
    }

    /** The check box for all the partners. */
    class SelectAllHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.partnersSelectAllTitle)!!
        val checkBox: CompoundButton = view.findViewById(R.id.partnersSelectAll)!!
    }

    class GapHolder(view: View) : RecyclerView.ViewHolder(view)

    private object SameRow : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.getHashKey() == newItem.getHashKey()
        // the rows are edited in place (a switch, the select-all box): each post binds them anew
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = false
    }
}
