/*
 * Handles the partners header switch: for kind 0 it flips the whole partner list on or off in the
 * consent cache, logs the action, refreshes every visible row and saves; any other kind forwards a
 * purpose row to PurposesViewModel. The cache is updated first and rows are read back from it
 * afterwards, so IAB and analytics rows show what the cache holds.
 */
package consent.adpreferences.partners

import adpreferences.purposes.PurposeItemData
import adpreferences.purposes.PurposesViewModel
import android.widget.CompoundButton
import app.consent.vendorlist.VendorFilters
import com.lorrafen.analytics.event.Event
import common.ListItem
import logging.AdPrefsLogger
import navigation.NavigatorViewModel

internal class PartnerToggleListener(
    private val target: NavigatorViewModel<*>,
    private val item: ListItem,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as PartnersViewModel).run {
                val header = item as PartnerHeaderData

                //Whether the filtered purposes are allowed
                val arePurposesAllowed = purposesAllowed(VendorFilters.purposeIds)
                // Next state from the header's current one: true goes to false, while false and
                // the mixed null state both go to true, so a partly selected list is turned fully
                // on.
                val selected = when (header.isSelected) {
                    true -> false
                    false -> true
                    null -> true
                }
                // The state before the tap is what gets logged, e.g. a null header logs its mixed
                // state alongside an accept action.
                val status = header.isSelected
                val event = Event.Builder("gdpr_ads_partners_action", false, 4)
                consentInfo.paramsProvider.addParams(event)
                event.putParam(if (selected) "accept" else "reject", "action")
                event.putParam(AdPrefsLogger.stateOf(status), "state")
                Event.send(event.build(), consentInfo.analytics)

                with(consentCache) {
                    if (selected) {
                        // Only a vendor that is already selected and whose purposes are all
                        // allowed ends up selected; every other vendor is set unselected.
                        vendors().forEach {
                            val allPurposesAllowed =
                                if (it.id in selectedVendorIds()) vendorPurposesAllowed(it.purposes.map { purpose -> purpose.id }) else false
                            setVendorSelected(it, allPurposesAllowed)
                        }
                    } else {
                        // Deselecting clears the bit at each selected vendor id and marks the
                        // cache dirty instead of going through setVendorSelected.
                        selectedVendorIds().forEach { mutablePurposeBits()[it] = selected }
                        dirty = true
                    }

                    //Ads
                    adsPartners().forEach { setAdsSelected(it, selected && arePurposesAllowed) }

                    //Agap
                    agapPartners().forEach {
                        // Agap partners also need isIdAllowed to pass for their own id.
                        setAgapSelected(it, selected && isIdAllowed(it.id, arePurposesAllowed))
                    }

                    //Analytics
                    analyticsPartners().forEach {
                        setAnalyticsSelected(it, selected && purposesAllowed(it.purposes))
                    }
                    // Legitimate-interest flags are only switched on here; deselecting leaves them
                    // as they were.
                    if (selected) {
                        legIntAnalyticsPartners().forEach { setAnalyticsLegInt(it, true) }
                    }

                    //Renew all current items
                    items.forEachIndexed { index, item ->
                        when (item) {
                            is PartnerHeaderData -> item.isSelected = selected
                            is IabPartnerData ->
                                item.setSelected(mutablePurposeBits()[item.vendorData.id])
                            is OtherPartnerData -> item.setSelected(selected && arePurposesAllowed)
                            is AgapPartnerData -> item.setSelected(
                                selected && isIdAllowed(
                                    item.agapPartner.id,
                                    arePurposesAllowed
                                )
                            )
                            is AnalyticsPartnerData -> {
                                // Analytics rows read back from the cache maps, defaulting to
                                // false for entries missing from them.
                                item.setSelected(analyticsSelectedMap()[item.analyticsData]
                                    ?: false)
                                item.isLegIntSelected = analyticsLegIntMap()[item.analyticsData]
                                    ?: false
                            }
                        }
                    }

                    // Called once at the end, after the cache and every row are updated.
                    saveChanges()
                }
            }
            else -> (target as PurposesViewModel).run {
                onPurposeToggled(item as PurposeItemData)
            }
        }
    }
}
