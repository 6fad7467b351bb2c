/*
 * Builds ConsentViewModel for the owner fragment and gives it the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies. No default arguments are passed. The four
 * dependencies are stored once at construction and reused for each create call.
 */
package app.consent2

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.CyviZaState
import app.consentrequest.ConsentRequestViewModel
import consent.screen.ConsentNavigatorImpl
import consent4.ConsentManager2
import ui.text.ResourceProvider

class ConsentViewModelFactory
constructor(owner: Fragment, navigator: ConsentNavigatorImpl, consentManager: ConsentManager2, consentLogger: ConsentAnalyticsWrapper, resourceProvider: ResourceProvider) :
    AbstractSavedStateViewModelFactory(owner, null) {
    val consentLogger: ConsentAnalyticsWrapper

    val consentManager: ConsentManager2
    val navigator: ConsentNavigatorImpl

    val resourceProvider: ResourceProvider

    init {
        this.navigator = navigator
        this.consentManager = consentManager
        this.consentLogger = consentLogger
        this.resourceProvider = resourceProvider
    }

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>,
                                        handle: SavedStateHandle): T {
        // isAssignableFrom also accepts supertypes such as ConsentRequestViewModel. Any class that
        // ConsentViewModel cannot be assigned to throws.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            val viewModel: ConsentRequestViewModel = ConsentViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle
            )
            // Every new instance starts in ConsentResultState before the caller receives it.
            viewModel.mutableState.value = CyviZaState.ConsentResultState
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
