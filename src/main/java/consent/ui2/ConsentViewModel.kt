/*
 * View model for the consent screen that overrides two base hooks, and both act only while
 * pendingNavigation is set.
 */
package consent.ui2

import androidx.lifecycle.SavedStateHandle
import app.consent.wrapper.ConsentAnalyticsWrapper
import app.consentrequest.CyviZaState
import app.consentrequest.ConsentRequestViewModel
import consent.screen.ConsentNavigatorImpl
import consent4.ConsentManager2
import ui.text.ResourceProvider

@Suppress("UndocumentedPublicClass")
class ConsentViewModel(
    navigator: ConsentNavigatorImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentAnalyticsWrapper,
    handle: SavedStateHandle,
) : ConsentRequestViewModel(
    navigator = navigator,
    resourceProvider = resourceProvider,
    consentManager = consentManager,
    consentLogger = consentLogger,
    savedStateHandle = handle
) {

    /**
     * With navigation pending, the navigator is closed instead of flushing anything else.
     */
    override fun flushPending() {
        if (pendingNavigation) {
            navigator.close2()
        }
    }

    /**
     * With navigation pending, the result page is shown instead of loading content.
     */
    override fun loadContent() {
        if (pendingNavigation) {
            navigator.showPage(CyviZaState.ConsentResultState)
        }
    }
}
