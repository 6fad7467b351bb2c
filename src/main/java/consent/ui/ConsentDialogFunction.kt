package consent.ui

import adpreferences.base.AdPrefsCache
import app.consent.ui.ConsentStatusPresenter
import app.navigation.NavigatorHost
import app.navigation2.BrowserMode
import consent4.ConsentManager
import ui.text.ResourceProvider

/**
 * What the ad preferences screen's view model is made with: the consent manager, the navigator,
 * the texts, the events, the user's edits and the part the screen opens at.
 */
class ConsentDialogFunction(
    val consentManager: ConsentManager,
    val navigator: NavigatorHost,
    val resources: ResourceProvider,
    val logger: ConsentStatusPresenter,
    val adPrefsCache: AdPrefsCache,
    private val mode: () -> BrowserMode,
) {
    /** Read when the view model is made: the screen's arguments are set by then. */
    val openMode: BrowserMode get() = mode()
}
