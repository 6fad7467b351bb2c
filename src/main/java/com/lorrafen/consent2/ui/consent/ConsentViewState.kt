package com.lorrafen.consent2.ui.consent

import consent4.CampaignEvent

internal sealed interface ConsentViewState {

    /**
     * Hides the consent container until a consent event arrives.
     */
    object Initial : ConsentViewState

    /**
     * Entered from Initial on back press; consent stays hidden.
     */
    object Waiting : ConsentViewState

    /**
     * Consent flow finished.
     */
    object Dismissed : ConsentViewState

    /**
     * Some reaction is needed for device blocking.
     */
    object Blocked : ConsentViewState

    /**
     * Consent screen must be displayed.
     *
     * @property requestState selects which consent screen is opened.
     */
    data class ShowConsent(
        val requestState: CampaignEvent
    ) : ConsentViewState
}
