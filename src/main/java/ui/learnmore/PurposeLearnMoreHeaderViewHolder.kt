/*
 * Keeps a header row's binding so onBindViewHolder can set its text directly.
 */
package ui.learnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding

internal class PurposeLearnMoreHeaderViewHolder(val binding: EbConsentPurposeLearnMoreHeaderItemBinding) :
    RecyclerView.ViewHolder(binding.root)
