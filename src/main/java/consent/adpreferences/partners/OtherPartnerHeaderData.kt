package consent.adpreferences.partners

import androidx.annotation.StringRes
import common.ListItem
import ui.text.LinkedSpannedText

/**
 * Keeps information about non-IAB partners
 */
internal data class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: LinkedSpannedText,
    val tag: String
) :
    ListItem(4)
