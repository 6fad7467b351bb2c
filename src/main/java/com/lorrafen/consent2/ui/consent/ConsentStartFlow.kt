/*
 * Chooses how to begin the consent flow from the view model's mode. A user-started run may first
 * wait for an app update result, with the state reset to Initial. Most modes return early, either
 * handing over to observeConsentState or setting a ShowConsent state and, for a user-started run,
 * opening a settings, browser or ad-preference screen. Only the user-started CMP mode falls
 * through: it shows Waiting for one second, then observes consent state and awaits the consent
 * manager's completable, finishing the flow however it ends.
 */
package com.lorrafen.consent2.ui.consent

import app.coroutines.CoroutineConfig
import app.navigation2.BrowserMode
import app.navigation2.PrivacyMode
import app.update.AppUpdate
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent3.ConsentModule.Companion.logger
import consent4.CampaignEvent
import consentui.ConsentMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Starts the consent flow for the view model's mode.
 *
 * @param fromUser when true, an app update is checked first and the screen of the mode is opened.
 */
internal class ConsentStartFlow(
    private val viewModel: ConsentViewModel,
    private val fromUser: Boolean,
) {
    suspend fun start() {
        val state = viewModel.mutableState

        // Only user-started runs check for an update; when one is needed, the state returns to
        // Initial before awaiting the sender result, so a collector that checks for Initial only
        // records incoming events through currentState meanwhile.
        if (fromUser) {
            if (AppUpdate.getInstance().needUpdateApp()) {
                state.value = ConsentViewState.Initial
                viewModel.awaitSenderResult()
            } else {
                logger.config { "[ConsentViewModel] No need to check for AppUpdate. Continue.." }
            }
        }

        // Of the branches below, only CMP with fromUser true does not return, so the code after
        // this when runs only for that case.
        when (viewModel.mode) {
            // The consent flow as the consent manager decides it (the splash's).
            ConsentMode.NORMAL -> {
                viewModel.observeConsentState(fromUser)
                return
            }

            // NORMAL and DIRECT behave the same here: fromUser is passed on to
            // observeConsentState.
            ConsentMode.DIRECT -> {
                viewModel.observeConsentState(fromUser)
                return
            }

            ConsentMode.CMP -> {
                if (fromUser) {
                    // Shows Waiting and pauses 1000 ms on CoroutineConfig.dispatcher; withContext
                    // resumes in the caller's context before the full consent flow below starts.
                    state.value = ConsentViewState.Waiting
                    withContext(CoroutineConfig.dispatcher) {
                        delay(1000)
                    }
                } else {
                    // A CMP run not started by the user only observes, with false, and does not
                    // start the consent manager flow here.
                    viewModel.observeConsentState(false)
                    return
                }
            }

            // CONSENT, NEW_LINK, TERMS and PRIVACY always set ShowConsent(SHOW_EASY_CONSENT) but
            // navigate only when fromUser is true; CONSENT and NEW_LINK differ just in the
            // PrivacyMode passed.
            ConsentMode.CONSENT -> {
                state.value = ConsentViewState.ShowConsent(CampaignEvent.SHOW_EASY_CONSENT)
                if (fromUser) {
                    viewModel.navigator.openPrivacySettings(PrivacyMode.DEFAULT)
                }
                return
            }

            ConsentMode.NEW_LINK -> {
                state.value = ConsentViewState.ShowConsent(CampaignEvent.SHOW_EASY_CONSENT)
                if (fromUser) {
                    viewModel.navigator.openPrivacySettings(PrivacyMode.NEW_LINK)
                }
                return
            }

            ConsentMode.TERMS -> {
                state.value = ConsentViewState.ShowConsent(CampaignEvent.SHOW_EASY_CONSENT)
                if (fromUser) {
                    // The browser title is the link action's string resource id resolved through
                    // resourceProvider; the URL comes from the same action.
                    with(LinkAction.UrlAction.open_terms_url) {
                        viewModel.navigator.openBrowser(
                            viewModel.resourceProvider.getString(titleResId),
                            url,
                        )
                    }
                }
                return
            }

            ConsentMode.PRIVACY -> {
                state.value = ConsentViewState.ShowConsent(CampaignEvent.SHOW_EASY_CONSENT)
                if (fromUser) {
                    with(LinkAction.UrlAction.open_privacy_url) {
                        viewModel.navigator.openBrowser(
                            viewModel.resourceProvider.getString(titleResId),
                            url,
                        )
                    }
                }
                return
            }

            ConsentMode.ADS -> {
                // ADS uses SHOW_ADS_CONSENT instead of the easy-consent event and opens ad
                // preferences rather than a browser page.
                state.value = ConsentViewState.ShowConsent(CampaignEvent.SHOW_ADS_CONSENT)
                if (fromUser) {
                    viewModel.navigator.openAdPreferences(BrowserMode.DEFAULT)
                }
                return
            }
        }

        // Observation is started before the completable is awaited, so it is in place while the
        // consent manager flow runs.
        viewModel.observeConsentState(true)
        val consentManager = viewModel.consentManager
        logger.config { "[ConsentManager] consent flow started" }
        // doFinally calls finishConsentFlow on completion, on error or on disposal, so it also
        // runs if the coroutine is cancelled during await; an error from the completable is
        // rethrown by await.
        consentManager.consentFlowCompletable
            .doFinally { consentManager.finishConsentFlow() }
            .await()
    }
}
