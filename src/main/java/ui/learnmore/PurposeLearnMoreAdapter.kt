/*
 * Recycler adapter for the learn-more list, showing header, text and partner rows chosen by each
 * ListItem's viewType of 0, 1 and 3. The fragment sets items to an empty list before attaching the
 * adapter, and PurposeLearnMoreClickHandler later replaces the list and calls
 * notifyDataSetChanged. onCreateViewHolder picks a holder type from the view type, and
 * onBindViewHolder casts the item at that position to the matching data class.
 */
package ui.learnmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMorePartnerItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding
import com.lorrafen.solitaire.klondike.free.R
import ui.list.ListItem

internal class PurposeLearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView first asks for a count, since reading a lateinit
     * property before assignment throws; the handler swaps the whole list rather than editing it.
     */
    lateinit var items: List<ListItem>

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes straight from the item, so an item whose type is not 0, 1 or 3 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // Inflated with attachToRoot false because the RecyclerView attaches the row view
                // itself.
                val holder =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.eb_consent_purpose_learn_more_header_item,
                        parent,
                        false
                    )
                PurposeLearnMoreHeaderViewHolder(EbConsentPurposeLearnMoreHeaderItemBinding.bind(holder))
            }
            1 -> {
                val holder =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.eb_consent_purpose_learn_more_text_item,
                        parent,
                        false
                    )
                PurposeLearnMoreTextViewHolder(EbConsentPurposeLearnMoreTextItemBinding.bind(holder))
            }
            3 -> {
                val holder =
                    EbConsentPurposeLearnMorePartnerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PurposeLearnMoreVendorViewHolder(holder)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PurposeLearnMoreHeaderViewHolder -> {
                val binding = holder.binding
                // This cast holds only while each data class's viewType matches the holder created
                // for it; a mismatched item throws ClassCastException.
                val item = items[position] as PurposeLearnMoreHeaderData
                binding.text.text = item.text
            }
            is PurposeLearnMoreTextViewHolder -> {
                val binding = holder.binding
                val item = items[position] as PurposeLearnMoreTextData
                binding.text.text = item.text
            }
            is PurposeLearnMoreVendorViewHolder -> {
                val binding = holder.binding
                val item = items[position] as PurposeLearnMoreVendorItemData
                binding.title.text = item.name
                val hasConsent = item.hasConsent
                with(binding.consentState) {
                    // A null consent hides the state label, true shows on_label and false shows
                    // off_label.
                    if (hasConsent != null) {
                        isVisible = true
                        setText(
                            if (hasConsent) {
                                R.string.on_label
                            } else {
                                R.string.off_label
                            }
                        )
                    } else {
                        isVisible = false
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
