package com.lorrafen.consent2.ui.consent

import ui.text.ResourceProvider
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.consent.block.BlockAppFragment
import block.BlockReason
import consent4.CampaignEvent
import consent4.ConsentManager2
import consent.navigation.ConsentNavigatorImpl
import app.consentrequest.CyviZaState
import consentui.ConsentMode
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import app.navigation2.NavigationCommand
import app.consent.wrapper.ConsentAnalyticsWrapper as ConsentTracker
import app.update.AppUpdate
import consent4.ConsentResult
import consent4.ConsentManager

internal class ConsentViewModel(
    internal val navigator: ConsentNavigatorImpl,
    val mode: ConsentMode,
    internal val consentManager: ConsentManager,
    internal val resourceProvider: ResourceProvider,
    internal val tracker: ConsentTracker
) : ViewModel() {

    internal val mutableState = MutableLiveData<ConsentViewState>()

    /**
     * Repeated equal states are not re-delivered; ShowConsent compares by its request state.
     */
    internal val state: LiveData<ConsentViewState> = mutableState.distinctUntilChanged()

    /**
     * Drives onBack; set only from consent results and null until the first one.
     */
    internal var currentState: ConsentViewState? = null

    internal lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    internal suspend fun awaitSenderResult() {
        val appUpdateResult = AppUpdate.getInstance().showUpdate(activityResultLauncher)

        // When no update is shown, the flow continues as on a back press.
        if (appUpdateResult.not()) {
            onBack()
        }
    }

    /**
     * isAbsent is passed as openPage, so when false the state is updated but no consent screen is
     * navigated to. Each new distinct result goes to [ConsentNavigationCollector]: FINISH dismisses,
     * BLOCKED_BY_AGATE blocks, the others show their consent screen.
     */
    internal fun observeConsentState(isAbsent: Boolean) {
        val collector = ConsentNavigationCollector(this, isAbsent)
        consentManager.getConsentStatusFlow()
            .asFlow()
            .distinctUntilChanged()
            .onEach { requestState ->
                currentState = when (requestState) {
                    ConsentResult.FINISH -> ConsentViewState.Dismissed
                    ConsentResult.BLOCKED_BY_AGATE -> ConsentViewState.Blocked
                    else -> ConsentViewState.ShowConsent(requestState)
                }
                collector(requestState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Move to the dismissed state.
     */
    @MainThread
    internal fun dismiss() {
        // The back stack is cleared so no consent screen remains once the flow is dismissed.
        navigator.backStack.clear()
        mutableState.value = ConsentViewState.Dismissed
    }

    /**
     * Handle back press through the view-model.
     */
    @MainThread
    internal fun onBack() {
        when (val state = currentState) {
            ConsentViewState.Dismissed -> {
                dismiss()
            }
            is ConsentViewState.ShowConsent ->
                showConsent(state.requestState, true)

            ConsentViewState.Waiting ->
                // Nothing to do
                Unit

            ConsentViewState.Blocked -> {
                val blockReason = BlockReason.AGATE
                mutableState.value = ConsentViewState.Blocked
                val bundle = Bundle()
                bundle.putString("KEY_BLOCK_REASON", blockReason.name)
                val command = NavigationCommand.OpenFragment(BlockAppFragment::class, bundle)
                // The block screen replaces the whole back stack; the reason travels as the enum
                // name under KEY_BLOCK_REASON.
                navigator.backStack.clear()
                navigator.navigate(command)
            }

            ConsentViewState.Initial, null -> {
                // Only Initial advances to Waiting; any other published state is left unchanged.
                if (mutableState.value == ConsentViewState.Initial) {
                    mutableState.value = ConsentViewState.Waiting
                }
            }
        }
    }

    /**
     * Show the consent for the given request state.
     *
     * @param requestState selects which consent screen is opened.
     * @param openPage flag that indicates that need to open the screen with consent view.
     */
    @MainThread
    internal fun showConsent(requestState: ConsentResult, openPage: Boolean) {
        // The state is published even when openPage is false.
        mutableState.value = ConsentViewState.ShowConsent(requestState)

        if (openPage) {
            val consentState = when (requestState) {
                // SHOW_EASY_CONSENT opens the terms screen; every other event opens the ads
                // consent screen.
                ConsentResult.SHOW_EASY_CONSENT -> CyviZaState.ConsentResultState
                else -> CyviZaState.VendorsLoaded(0)
            }
            navigator.openPage(consentState)
        }
    }
}
