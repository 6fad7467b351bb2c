/*
 * Turns each campaign event from the consent request into a view-state change or a navigation step
 * on the shared ConsentViewModel. While the view model's state is still Initial, the target state
 * is only recorded in currentState; once it has moved on, the event is acted on at once through
 * dismiss, showConsent or a direct block-screen navigation.
 */
package com.lorrafen.consent2.ui.consent

import android.os.Bundle
import app.consent.block.BlockAppFragment
import app.consent.block.BlockSource
import app.navigation2.NavigationCommand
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
        when (consentState) {
            CampaignEvent.FINISH -> {
                // FINISH while still Initial sets Dismissed through currentState instead of
                // calling dismiss().
                if (state.value == ConsentViewState.Initial) {
                    viewModel.currentState = ConsentViewState.Dismissed
                } else {
                    viewModel.dismiss()
                }
            }
            CampaignEvent.BLOCKED_BY_AGATE -> {
                if (state.value == ConsentViewState.Initial) {
                    viewModel.currentState = ConsentViewState.Blocked
                } else {
                    val reason = BlockSource.AGATE
                    // The state is set to Blocked directly, before navigating, rather than through
                    // currentState as in the Initial case.
                    state.value = ConsentViewState.Blocked
                    val navigator = viewModel.navigator
                    val args = Bundle()
                    // The block reason is passed as the enum's name under KEY_BLOCK_REASON, here
                    // AGATE.
                    args.putString("KEY_BLOCK_REASON", reason.name)
                    val command = NavigationCommand.ShowFragment(BlockAppFragment::class, args)
                    // Drops any commands already held in the navigator's commands collection
                    // before the block screen is requested.
                    navigator.commands.clear()
                    navigator.navigate(command)
                }
            }
            else -> {
                // Every other event, such as SHOW_EASY_CONSENT, is treated as a consent screen to
                // show; fromStart is passed on only in the non-Initial branch.
                if (state.value == ConsentViewState.Initial) {
                    viewModel.currentState = ConsentViewState.ShowConsent(consentState)
                } else {
                    viewModel.showConsent(consentState, fromStart)
                }
            }
        }
    }
}
