/*
 * Builds ConsentViewModel with the SavedStateHandle supplied by AbstractSavedStateViewModelFactory
 * and its own stored dependencies. The state is set to Loading before the model is returned.
 */
package consent.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.CyviZaState
import consent.screen.ConsentNavigatorImpl
import consent4.ConsentManager2
import ui.text.ResourceProvider

/**
 * Фабрика для создания ViewModel, которой требуется [SavedStateHandle].
 */
@Suppress("UndocumentedPublicClass")
class ConsentViewModelFactory(
    owner: Fragment,
    val navigator: ConsentNavigatorImpl,
    val consentManager: ConsentManager2,
    val consentLogger: ConsentAnalyticsWrapper,
    val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // isAssignableFrom accepts ConsentViewModel or any supertype of it; any other requested
        // class throws.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        val viewModel = ConsentViewModel(
            navigator = navigator,
            resourceProvider = resourceProvider,
            consentManager = consentManager,
            consentLogger = consentLogger,
            handle = handle
        )

        /* При открытии экрана сразу показываем лоадер */
        viewModel.mutableState.value = CyviZaState.Loading

        // The unchecked cast holds because the check above ensures T is ConsentViewModel or a
        // supertype.
        return viewModel as T
    }
}
