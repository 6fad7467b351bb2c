/*
 * Opens a vendor's legitimate-interest claim page through PartnersViewModel.onPolicyClicked,
 * titled with the legitimate-interest string resolved from the clicked view's context.
 */
package consent.adpreferences.partners

import android.view.View
import app.consent.vendorlist.VendorData
import com.lorrafen.solitaire.klondike.free.R

internal class PolicyClickListener(
    private val presenter: PartnersViewModel,
    private val partner: VendorData
) : View.OnClickListener {
    override fun onClick(v: View) {
        val title = v.context.getString(R.string.eb_consent_ads_preferences_legint_title)
        val url = partner.legIntClaimUrl
        presenter.onPolicyClicked(title, url)
    }
}
