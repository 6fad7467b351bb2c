/*
 * Header row whose nullable selection mirrors the ads purposes' combined consent.
 */
package adpreferences.purposes

import adpreferences.base.PrefsItemData

data class AdPrefsHeaderData(var isSelected: Boolean? = null) : PrefsItemData(1)
