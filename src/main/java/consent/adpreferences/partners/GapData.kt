package consent.adpreferences.partners

import com.lorrafen.solitaire.klondike.free.R
import common.ListItem

/**
 * Empty space between groups / sections.
 */
internal data class GapData(val height: Int = R.dimen.eb_consent_dp_24) : ListItem(8)
