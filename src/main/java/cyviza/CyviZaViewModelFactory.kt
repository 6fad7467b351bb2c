/*
 * Builds CyviZaViewModel instances for a fragment from the stored navigator, consent manager,
 * analytics wrapper and resource provider, plus the SavedStateHandle that the base factory passes
 * in. After construction it starts a coroutine in the new model's viewModelScope. That coroutine
 * computes the partner count and publishes it as a VendorsLoaded state.
 */
package cyviza

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consent.screen.ConsentNavigatorImpl
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.CyviZaState
import consent4.ConsentManager2
import kotlinx.coroutines.launch
import ui.text.ResourceProvider

class CyviZaViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentNavigatorImpl,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentAnalyticsWrapper,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom also accepts any supertype of CyviZaViewModel, such as ViewModel
        // itself, so those requests get a CyviZaViewModel too. Every other class ends in the
        // exception.
        return (if (modelClass.isAssignableFrom(CyviZaViewModel::class.java)) {
            CyviZaViewModel(
                navigator = navigator,
                resourceProvider = resourceProvider,
                consentManager = consentManager,
                consentLogger = consentLogger,
                handle = handle
            ).apply {
                viewModelScope.launch {
                    val vendorCount = calculateVendorCount(consentManager)
                    mutableState.value = CyviZaState.VendorsLoaded(vendorCount)
                }
            }
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }) as T
    }
}
