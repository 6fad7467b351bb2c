/*
 * Wraps a purpose item binding and hands its chevron and dropdown content views to the overrides
 * BaseItemViewHolder declares.
 */
package adpreferences.purposes

import android.view.View
import android.widget.ImageView
import common.BaseItemViewHolder
import databinding.EbConsentPurposeItemBinding

internal class PurposeViewHolder(internal val binding: EbConsentPurposeItemBinding) :
    BaseItemViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {
    override val chevron: ImageView
        get() = binding.chevron
    override val dropdownContent: View
        get() = binding.dropdownContent
}
