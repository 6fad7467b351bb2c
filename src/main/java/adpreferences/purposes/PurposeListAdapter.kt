/*
 * Shows purpose items in a RecyclerView, all reporting to the shared PurposesViewModel. Each row
 * gets a title, a description, a main switch, an optional legitimate-interest switch, a learn-more
 * link and a tap-to-expand handler. View holders are built by checking each child view of the
 * inflated layout one by one, and rows are keyed by purpose id with a single view type.
 */
package adpreferences.purposes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Space as Barrier
import android.widget.LinearLayout as ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.solitaire.klondike.free.R
import androidx.appcompat.widget.SwitchCompat as SwitchMaterial
import databinding.EbConsentPurposeItemBinding

/**
 * Creates purpose item views and manages view interaction.
 */
internal class PurposeListAdapter(
    var items: ArrayList<PurposeItemData>,
    val viewModel: PurposesViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stable ids let RecyclerView match rows across updates; they come from purpose ids, so those
     * ids need to be unique within items.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].purposeData.id.toLong()

    /**
     * Every position returns the same type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns PurposeViewHolder.
        val vh = holder as PurposeViewHolder
        val item = items[position]
        val parent = viewModel

        vh.binding.apply {
            val purposeData = item.purposeData
            title.text = purposeData.title
            description.text = purposeData.description
        }
        vh.binding.mainSwitch.apply {
            // The listener is removed before isChecked is set, so a recycled row's old listener
            // does not fire for its previous item with this item's state.
            setOnCheckedChangeListener(null)
            isChecked = item.selected
            setOnCheckedChangeListener(ToggleChangeListener(parent, item))
        }
        // Without legitimate interest, the switch and its label are hidden together, and GONE also
        // removes the space they took in the layout.
        if (item.legIntAvailable) {
            vh.binding.legIntSwitchLabel.visibility = View.VISIBLE
            vh.binding.legIntSwitch.apply {
                visibility = View.VISIBLE
                setOnCheckedChangeListener(null)
                isChecked = item.legIntSelected
                setOnCheckedChangeListener(PurposeToggleListener(parent, item))
            }
        } else {
            vh.binding.legIntSwitchLabel.visibility = View.GONE
            vh.binding.legIntSwitch.visibility = View.GONE
        }
        val listener = PurposeInfoClickListener(parent, item)
        vh.binding.descriptionLearnMore.setOnClickListener(listener)
        // The whole row toggles expansion, while the learn-more link has its own listener.
        vh.itemView.setOnClickListener(ItemExpandListener(parent, item))

        // BaseItemViewHolder.bind gets the item last, after the switches and listeners are in
        // place.
        vh.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_purpose_item, parent, false)
        // id of the child view that is looked up at the moment, reported when it is missing
        var missingId = R.id.chevron
        // Each lookup first moves missingId to the next id, so the thrown message names the first
        // view not found. For example, with chevron and description present but
        // descriptionLearnMore absent, the error reports descriptionLearnMore.
        val chevron = ViewBindings.findChildViewById<ImageView>(view, R.id.chevron)
        if (chevron != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            if (description != null) {
                missingId = R.id.descriptionLearnMore
                val descriptionLearnMore = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionLearnMore)
                if (descriptionLearnMore != null) {
                    missingId = R.id.dropdownContent
                    val dropdownContent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dropdownContent)
                    if (dropdownContent != null) {
                        missingId = R.id.dropdownContentBarrier
                        // The barrier is only checked for presence; the binding does not receive
                        // it.
                        if (ViewBindings.findChildViewById<Barrier>(view, R.id.dropdownContentBarrier) != null) {
                            missingId = R.id.legIntSwitch
                            val legIntSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.legIntSwitch)
                            if (legIntSwitch != null) {
                                missingId = R.id.legIntSwitchLabel
                                val legIntSwitchLabel =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.legIntSwitchLabel)
                                if (legIntSwitchLabel != null) {
                                    missingId = R.id.mainSwitch
                                    val mainSwitch =
                                        ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.mainSwitch)
                                    if (mainSwitch != null) {
                                        missingId = R.id.title
                                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                        if (title != null) {
                                            // All required views were found, and the root is cast
                                            // to the layout type the binding expects.
                                            val root = view as ConstraintLayout
                                            return PurposeViewHolder(
                                                EbConsentPurposeItemBinding(
                                                    root,
                                                    chevron,
                                                    description,
                                                    descriptionLearnMore,
                                                    dropdownContent,
                                                    legIntSwitch,
                                                    legIntSwitchLabel,
                                                    mainSwitch,
                                                    title
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null, and getResourceName turns
        // missingId into the resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
