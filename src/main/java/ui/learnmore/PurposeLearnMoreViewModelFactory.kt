/*
 * Builds the purpose details view model from the consent manager and the purpose parcelled in the
 * fragment's arguments.
 */
package ui.learnmore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigatorHost
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent4.ConsentManager

/** Makes the purpose details' view model for the purpose in the fragment's arguments (KEY_PURPOSE_DATA). */
class PurposeLearnMoreViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, so any requested class receives this view model.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val consent = ConsentManager.get()
        // Throws if the fragment has no arguments or no purpose stored under this key.
        val purposeData = fragment.requireArguments().getParcelable<PurposeData>("KEY_PURPOSE_DATA")!!
        return PurposeLearnMoreViewModel(purposeData, consent, NavigatorHost(consent.consentStateFlow)) as T
    }
}
