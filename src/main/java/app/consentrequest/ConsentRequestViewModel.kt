package app.consentrequest

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import consent.screen.ConsentNavigator
import consent.screen.ConsentNavigatorImpl
import consent4.CampaignEvent
import consent4.ConsentManager2
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import navigation.NavigatorViewModel
import app.consent.wrapper.ConsentAnalyticsWrapper
import ui.text.ResourceProvider

abstract class ConsentRequestViewModel(
    navigator: ConsentNavigatorImpl,
    val resourceProvider: ResourceProvider,
    val consentManager: ConsentManager2,
    val consentLogger: ConsentAnalyticsWrapper,
    val savedStateHandle: SavedStateHandle
) : NavigatorViewModel<ConsentNavigator>(navigator) {

    val mutableState = MutableLiveData<CyviZaState>()

    /**
     * Links and screen changes are allowed; cleared once one of them (or FINISH) has navigated.
     */
    var canNavigate = true

    /**
     * The screen's action (accept or dismiss) has not been taken yet; it runs at most once.
     */
    var actionEnabled = true

    val state: LiveData<CyviZaState> = mutableState

    init {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
            consentManager.getConsentStatusFlow().asFlow().collect { state ->
                handleState(state)
            }
        }
    }

    abstract fun loadContent()

    open fun onDismiss() {}

    /**
     * Overrides must call super, or FINISH will no longer close the screen.
     */
    @CallSuper
    open fun handleState(state: CampaignEvent) {
        if (state == CampaignEvent.FINISH) {
            // Cleared before closing so that no link tap can start navigation after FINISH.
            canNavigate = false
            navigator.close()
        }
    }

    override fun flushPending() {
        // no-op
    }
}
