/*
 * Handles a checkbox change for a partner or purpose row: kind 0 forwards an other-partner toggle
 * to PartnersViewModel, and any other kind treats the row as the select-all item and flips every
 * purpose under it.
 */
package consent.adpreferences.partners

import adpreferences.purposes.AdPrefsHeaderData
import adpreferences.purposes.AdPrefsSelectAllData
import adpreferences.purposes.PurposesViewModel
import android.widget.CompoundButton
import common.ListItem
import navigation.NavigatorViewModel
import ui.animation.BooleanCombiner

internal class ConsentCheckListener(
    private val target: NavigatorViewModel<*>,
    private val item: ListItem,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as PartnersViewModel).onOtherToggled(item as OtherPartnerData)
            else -> (target as PurposesViewModel).run {
                val selectAll = item as AdPrefsSelectAllData
                // Flips the select-all state; the mixed null state counts as unselected, so
                // tapping it turns everything on.
                val enabled = when (selectAll.isSelected) {
                    true -> false
                    false -> true
                    null -> true
                }

                selectAll.purposeItems.forEach {
                    // Both the cache bit and the row are written, so the list shows the value that
                    // is stored.
                    adPrefsCache.purposeBits()[it.purposeData.id] = enabled
                    it.isSelected = enabled
                }

                selectAll.isSelected = enabled
                // The header must be present in itemList, and its state is recomputed from all
                // cached purpose bits, not only those under this select-all.
                val header = itemList.find { it is AdPrefsHeaderData } as AdPrefsHeaderData
                val purposeBits = adPrefsCache.purposeBits()
                header.isSelected =
                    BooleanCombiner.combine(adPrefsCache.purposeIds.map { id -> purposeBits[id] })
                refreshItems()

                adPrefsCache.setChanged(true)
            }
        }
    }
}
