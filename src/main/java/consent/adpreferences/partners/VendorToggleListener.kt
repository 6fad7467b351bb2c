/*
 * Flips a partner's stored selection whenever its switch changes, ignoring the isChecked argument,
 * saves that value as vendor consent, flags the store as changed and tells the view model to
 * refresh.
 */
package consent.adpreferences.partners

import android.widget.CompoundButton

internal class VendorToggleListener(private val presenter: PartnersViewModel, private val item: IabPartnerData) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val consent = !item.legIntSelected
        val consentStore = presenter.consentStore
        consentStore.edit().setVendorConsent(item.vendorData.id, consent)
        consentStore.changed = true
        item.legIntSelected = consent
        presenter.notifyChanged()
    }

}
