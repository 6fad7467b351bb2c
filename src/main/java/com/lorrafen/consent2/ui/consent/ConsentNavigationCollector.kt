package com.lorrafen.consent2.ui.consent

import consent4.CampaignEvent
import consent3.ConsentModule

/**
 * Reacts to [CampaignEvent] changes of the consent request by updating the view state
 * or navigating to the corresponding screen.
 *
 * @param fromStart passed on when a consent screen is shown.
 */
internal class ConsentNavigationCollector(
    private val viewModel: ConsentViewModel,
    private val fromStart: Boolean,
) : (CampaignEvent) -> Unit {
    override operator fun invoke(consentState: CampaignEvent) {
        ConsentModule.instance.logger.config { "[ConsentViewModel] ConsentRequestState changed: $consentState" }
        val state = viewModel.mutableState
        // Every branch first checks for Initial. While start is waiting on an app update, the
        // event is only stored in currentState and nothing is shown or dismissed.
        when (consentState) {
            CampaignEvent.FINISH -> {
                if (state.value == ConsentViewState.Initial) {
                    // FINISH during Initial records Dismissed instead of dismissing.
                    viewModel.currentState = ConsentViewState.Dismissed
                } else {
                    viewModel.dismiss()
                }
            }
            CampaignEvent.BLOCKED_BY_AGATE -> {
                if (state.value == ConsentViewState.Initial) {
                    viewModel.currentState = ConsentViewState.ShowConsent(consentState)
                } else {
                    // Leaving Initial here also keeps later events on their non-Initial path.
                    state.value = ConsentViewState.Blocked
                    // Opening the block screen is held (ConsentViewModel.2.kt): BlockAppFragment
                    // is not in the build.
                }
            }
            else -> {
                if (state.value == ConsentViewState.Initial) {
                    viewModel.currentState = ConsentViewState.ShowConsent(consentState)
                } else {
                    viewModel.showConsent(consentState, fromStart)
                }
            }
        }
    }
}
