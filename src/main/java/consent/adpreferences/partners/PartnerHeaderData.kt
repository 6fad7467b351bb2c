package consent.adpreferences.partners

import androidx.annotation.StringRes
import common.ListItem

/**
 * Header of the partners list. Search only filters partner items, so the header
 * stays visible and is not affected by search.
 */
data class PartnerHeaderData(
    var isSelected: Boolean?,
    @StringRes val checkboxTitleId: Int = 2131951818,
) : ListItem(
    viewType = 1
)
