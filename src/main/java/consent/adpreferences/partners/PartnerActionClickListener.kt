/*
 * Routes a row click by kind: kind 0 opens an other partner's privacy policy through
 * PartnersViewModel, and any other kind hands the select-all row to
 * PurposesViewModel.onItemToggled.
 */
package consent.adpreferences.partners

import adpreferences.purposes.AdPrefsSelectAllData
import adpreferences.purposes.PurposesViewModel
import android.view.View
import com.lorrafen.solitaire.klondike.free.R
import common.ListItem
import navigation.NavigatorViewModel

internal class PartnerActionClickListener(
    private val target: NavigatorViewModel<*>,
    private val item: ListItem,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The title is the generic ads vendors string, the same for every partner.
                val title = v.context.getString(R.string.eb_consent_ads_preferences_ads_vendors)
                val url = (item as OtherPartnerData).adsPartnerData.privacyPolicyUrl
                (target as PartnersViewModel).onPolicyClicked(title, url)
            }
            else -> (target as PurposesViewModel).run {
                onItemToggled(item as AdPrefsSelectAllData)
            }
        }
    }
}
