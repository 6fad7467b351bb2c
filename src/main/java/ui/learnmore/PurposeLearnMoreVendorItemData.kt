/*
 * A partner row of view type 3 whose stableId depends only on vendorId, not on name or consent.
 */
package ui.learnmore

import com.google.android.gms.common.internal.Objects
import ui.list.ListItem

internal data class PurposeLearnMoreVendorItemData(
    val vendorId: Int,
    val name: String,
    val hasConsent: Boolean?
) : ListItem(3) {

    override val stableId: Int = Objects.hashCode(3, vendorId)
}
