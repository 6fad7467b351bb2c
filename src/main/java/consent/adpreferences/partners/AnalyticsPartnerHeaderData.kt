/*
 * Describes the header row, view type 6, for the analytics partner section, with a title resource,
 * linked description text and a flag for changes that need an app restart.
 */
package consent.adpreferences.partners

import androidx.annotation.StringRes
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem
import ui.text.LinkedSpannedText

internal data class AnalyticsPartnerHeaderData(
    @param:StringRes val titleId: Int,
    val description: LinkedSpannedText,
    /**
     * Pending changes. Requires app restart.
     */
    val pendingRestart: Boolean
) :
    ListItem(6) {

    /**
     * Fills in the analytics title resource.
     */
    constructor(description: LinkedSpannedText, pendingRestart: Boolean) : this(
        R.string.eb_consent_ads_preferences_analytics_title,
        description,
        pendingRestart
    )
}
