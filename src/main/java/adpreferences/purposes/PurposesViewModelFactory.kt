package adpreferences.purposes

import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.uiconfig.UiConfig
import consent.ui.ConsentDialogFunction

/** Makes the ad preferences' view model from the screen's arguments. */
internal class PurposesViewModelFactory(private val args: ConsentDialogFunction) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = with(args) {
        PurposesViewModel(
            consentManager,
            consentManager.component.latProvider,
            navigator,
            resources,
            UiConfig(),
            logger,
            // The fragments of this build give no saved state owner with the extras: the view
            // model then keeps its state for as long as it lives.
            if (extras[SAVED_STATE_REGISTRY_OWNER_KEY] != null) extras.createSavedStateHandle() else SavedStateHandle(),
            adPrefsCache,
            openMode,
        ) as T
    }
}
