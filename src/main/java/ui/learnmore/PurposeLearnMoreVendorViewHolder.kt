/*
 * Keeps a partner row's binding so onBindViewHolder can set its title and consent label directly.
 */
package ui.learnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMorePartnerItemBinding

internal class PurposeLearnMoreVendorViewHolder(val binding: EbConsentPurposeLearnMorePartnerItemBinding) :
    RecyclerView.ViewHolder(binding.root)
