/*
 * Shows a consent request screen backed by one CyviZaViewModel, which both createViewModel and
 * viewModel return.
 */
package cyviza

import androidx.fragment.app.viewModels
import app.consentrequest.ConsentRequestFragment
import app.consentrequest.ConsentRequestViewModel
import consent.ui.ConsentLambdaFunction
import navigation.NavigatorViewModel

/**
 * The ads consent screen.
 */
class AdsConsentFragment(
    consentFunction: ConsentLambdaFunction
) : ConsentRequestFragment() {

    override fun createViewModel(): NavigatorViewModel<*> = adsViewModel

    override val viewModel: ConsentRequestViewModel
        get() = adsViewModel

    /**
     * The factory comes from consentFunction applied to this fragment, and viewModels builds the
     * model on first access.
     */
    private val adsViewModel: CyviZaViewModel by viewModels { consentFunction(this) }
}
