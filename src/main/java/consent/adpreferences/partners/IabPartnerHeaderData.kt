/*
 * Describes the header row, view type 2, for the IAB partner section; the secondary constructor
 * fills in the default partners title resource.
 */
package consent.adpreferences.partners

import androidx.annotation.StringRes
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem
import ui.text.LinkedSpannedText

internal data class IabPartnerHeaderData(
    @param:StringRes val titleId: Int,
    val description: LinkedSpannedText
) :
    ListItem(2) {

    constructor(description: LinkedSpannedText) : this(
        R.string.eb_consent_ads_preferences_partners_title,
        description
    )
}
