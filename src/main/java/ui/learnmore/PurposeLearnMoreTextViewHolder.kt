/*
 * Keeps a text row's binding so onBindViewHolder can set its text directly.
 */
package ui.learnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding

internal class PurposeLearnMoreTextViewHolder(val binding: EbConsentPurposeLearnMoreTextItemBinding) :
    RecyclerView.ViewHolder(binding.root)
