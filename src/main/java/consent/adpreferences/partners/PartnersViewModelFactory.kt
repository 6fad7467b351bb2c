package consent.adpreferences.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import consent.ui.ConsentDialogFunction

/** Makes the partners screen's view model, on the ad preferences' edits of [args]. */
internal class PartnersViewModelFactory(
    private val navigator: PartnersNavigator,
    private val args: ConsentDialogFunction,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        PartnersViewModel(navigator, args.consentManager, args.adPrefsCache, args.logger) as T
}
