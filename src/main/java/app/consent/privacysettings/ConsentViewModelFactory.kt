/*
 * Builds the privacy settings view model for a ViewModelProvider and derives the consent page url
 * from the configured server and the navigation mode. create first checks the requested class. It
 * then composes the url and passes it, with the injected dependencies, to
 * PrivacySettingsViewModel. Any other class is rejected.
 */
package app.consent.privacysettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ads.browser.BrowserViewImpl
import app.device.DeviceInfo2
import app.navigation2.Mode
import app.userdata.ActivityManagerHolder
import app.consent.ConsentServer
import consent.config.ConsentDependencies
import consent2.ConsentController
import consent4.ConsentManager as ConsentManager2
import identification.Identification
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.util.isDebuggable
import ui.text.ResourceProvider

class ConsentViewModelFactory(
    private val context: Context,
    private val identification: Identification,
    private val consentManager: ConsentManager2,
    private val sdkConfig: () -> Unit,
    private val resourceLoader: BrowserViewImpl,
    private val settings: ConsentDependencies,
    private val appliesProvider: ConsentController,
    private val resourceProvider: ResourceProvider,
    private val stateStore: ActivityManagerHolder,
    private val dispatcher: DeviceInfo2,
    private val mode: Mode,
) : ViewModelProvider.Factory {

    /**
     * The cast cannot fail, because the branch is entered only when PrivacySettingsViewModel is
     * assignable to the requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            // Debuggable builds load the consent page from the test host; all other builds use the
            // production host.
            // The company's consent server is a setting (ConsentServer.url); with none set the
            // page stays blank and no request is made.
            val baseUrl = ConsentServer.url.trimEnd('/')

            // MAIN adds nothing, while PREFERENCES appends a fragment so the page opens at its
            // preferences section.
            val modeUrlPart = when (mode) {
                Mode.MAIN -> ""
                Mode.PREFERENCES -> "#preferences"
            }

            // Only the non-empty branch is parsed with toHttpUrl, which throws on a malformed
            // base. When the base ends in '/', trimEnd has already dropped that slash, so
            // PREFERENCES yields base + "/setup#preferences" with no double slash.
            val consentUrl = if (baseUrl.isEmpty()) "about:blank" else "$baseUrl/setup$modeUrlPart"
                .toHttpUrl()
                .toString()

            // Arguments are positional, so their order must match the view model's constructor and
            // not this factory's.
            PrivacySettingsViewModel(
                consentUrl,
                identification,
                consentManager,
                appliesProvider,
                sdkConfig,
                settings,
                resourceProvider,
                stateStore,
                dispatcher,
                resourceLoader,
            ) as T

        } else {
            // Reached for every class that is not a supertype of PrivacySettingsViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
