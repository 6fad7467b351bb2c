/*
 * Backs a privacy settings web page. On creation it looks up an identifier and publishes the page
 * URL with it as request parameters. It then handles the "action:" URLs the page emits: it tracks
 * analytics events, navigates, changes the title, updates CCPA state or wipes user data. Results
 * reach the screen through LiveData for the title, state, request parameters and close signal. A
 * deleteRequested flag is set by delete confirmations and cleared by the "oops" event, and while
 * it is set ordinary closing is blocked. A ten second load timer held in pendingJob switches the
 * state to an error unless it is cancelled first.
 */
package app.consent.privacysettings

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.browser.BrowserView
import ads.browser.BrowserViewImpl
import consent6.CcpaConsentState
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent4.ConsentManager
import consent2.ConsentController
import app.coroutines.CoroutineConfig
import consent.config.ConsentDependencies
import app.device.DeviceInfo2
import identification.Identification
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import consentlog.ConsentLog as ConsentMarkup
import navigation.NavigatorViewModel
import okhttp3.internal.toNonNegativeInt
import ui.text.ResourceProvider
import app.userdata.ActivityManagerHolder
import com.lorrafen.solitaire.klondike.free.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class PrivacySettingsViewModel(
    private val url: String,
    private val identification: Identification,
    private val consentManager: ConsentManager,
    private val appliesProvider: ConsentController,
    private val supportAction: () -> Unit,
    private val analytics: ConsentDependencies,
    private val resourceProvider: ResourceProvider,
    private val userDataCleaner: ActivityManagerHolder,
    private val appStorage: DeviceInfo2,
    browserView: BrowserViewImpl
) : NavigatorViewModel<BrowserView>(browserView) {

    /**
     * Starts as a single space rather than an empty string, and the "open" action falls back to
     * the same value when the page sends no title.
     */
    private val mutableTitle = MutableLiveData<String>(" ")
    val title: LiveData<String> = mutableTitle

    internal val mutableState = MutableLiveData<ConsentState>(ConsentState.Hidden)
    val state: LiveData<ConsentState> = mutableState

    /**
     * Holds the page URL paired with its query parameters; init posts it once, after up to five
     * seconds of identifier lookup.
     */
    private val mutableRequestParams = MutableLiveData<Pair<String, Map<String, String>>>()
    val requestParams: LiveData<Pair<String, Map<String, String>>> = mutableRequestParams

    private val mutableClose = MutableLiveData<Unit>()
    val close: LiveData<Unit> = mutableClose

    /**
     * While true, onClose and closeIfIdle do nothing, so an ordinary close cannot interrupt a
     * pending data wipe.
     */
    private var deleteRequested = false
    internal var pendingJob: Job? = null

    init {
        viewModelScope.launch {
            mutableRequestParams.postValue(prepareRequestParams())
        }
    }

    /**
     * Only posts a close signal for the observer; the base class close runs through dismiss
     * instead.
     */
    override fun onClose() {
        if (!deleteRequested) {
            mutableClose.postValue(Unit)
        }
    }

    fun closeIfIdle() {
        if (!deleteRequested) {
            dismiss()
        }
    }

    fun closeImmediately() {
        // close immediately without status check
        dismiss()
    }

    fun dismiss() {
        super.onClose()
    }

    /**
     * Each call cancels the previous timer and starts a new one, so only the latest load counts,
     * and showError also cancels it. The delay runs on the configured dispatcher, and
     * showError(408) then runs back in viewModelScope, where setting LiveData.value is allowed.
     */
    fun onLoadStarted() {
        // Shows a timeout error if loading takes longer than 10 seconds
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch {
            withContext(CoroutineConfig.dispatcher) {
                delay(10000L)
            }
            showError(408)
        }
    }

    /**
     * Both lookups start at once and each gives up after ID_WAIT_MILLIS, so the total wait is
     * about five seconds at most, not ten. The Firebase id wins when present, giving url to {"p":
     * id}. If it is null or times out, the ad id is sent as "ifa", and that value is an empty
     * string when the ad lookup also yields nothing.
     */
    private suspend fun prepareRequestParams(): Pair<String, Map<String, String>> = coroutineScope {
        val firebaseId = async { withTimeoutOrNull(ID_WAIT_MILLIS) { identification.firebaseInstanceIdFlow.firstOrNull() } }
        val adInfo = async { withTimeoutOrNull(ID_WAIT_MILLIS) { identification.getAdInfoState().invoke() } }

        val id = firebaseId.await()
        if (id != null) {
            url to mapOf("p" to id.toString())
        } else {
            url to mapOf("ifa" to adInfo.await()?.id.orEmpty())
        }
    }

    /**
     * The error code goes only to the log; the header and message shown are the same for every
     * code.
     */
    fun showError(errorCode: Int) {
        pendingJob?.cancel()
        val log = ConsentMarkup.log
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "onError received: $errorCode")
        }

        mutableState.value = ConsentState.Error(
            resourceProvider.getString(R.string.easy_internet_error_header_message),
            resourceProvider.getString(R.string.easy_internet_error_message)
        )
    }

    fun handleActionUrl(action: String): Boolean {
        val uri = Uri.parse(action)
        if (uri.scheme != "action" || uri.host.isNullOrEmpty()) {
            return false
        }

        when (uri.host) {
            "event" -> {
                // Throws when the name parameter is absent.
                val eventName = uri.getQueryParameter("name")!!
                // A delete confirmation counts only when screen parses to 2; a missing or
                // non-numeric screen falls back to 0 and leaves the flag unchanged.
                if ("gdpr_settings_delete_yes" == eventName &&
                    uri.getQueryParameter("screen").toNonNegativeInt(0) == 2
                ) {
                    deleteRequested = true
                } else if ("gdpr_settings_oops" == eventName) {
                    deleteRequested = false
                }
                // The map still includes name itself, which the loop below skips.
                val params: Map<String, String> = uri.queryParameterNames.associateWith {
                    uri.getQueryParameter(it)!!
                }
                val builder = Event.Builder(eventName.toString(), false)
                for ((key, value) in params) {
                    if (key != "name") {
                        builder.param(value, key)
                    }
                }
                analytics.consent.fillEvent(builder)
                analytics.analytics.track(builder.build())
            }
            "delete-user-data" -> {
                val url = uri.getQueryParameter("url")!!
                // Set before the coroutine starts, so closes that arrive during the wipe are
                // ignored.
                deleteRequested = true
                viewModelScope.launch {
                    withContext(CoroutineConfig.ioDispatcher) {
                        // Secondary cache is cleared before primary. Both steps share one 30
                        // second limit, and errors or a timeout are swallowed, so navigation and
                        // the data wipe below still run. The blocking wait happens on the
                        // I/O dispatcher.
                        rxCompletable {
                            consentManager.secondaryCache.deleteUserData().await()
                        }
                            .andThen(rxCompletable {
                                consentManager.primaryCache.deleteUserData().await()
                            })
                            .timeout(30L, TimeUnit.SECONDS)
                            .onErrorComplete()
                            .blockingAwait()
                    }

                    // Navigation failures are swallowed so the application data wipe still runs.
                    runCatching {
                        if (pendingNavigation) {
                            pendingNavigation = false
                            navigator.forward(url)
                        }
                    }
                    // Runs only after both cache deletions have finished, failed or timed out.
                    userDataCleaner.activityManager.clearApplicationUserData()
                }
            }
            "goto" -> {
                val url = uri.getQueryParameter("url")!!
                // pendingNavigation is cleared before navigating, so one set value of the flag
                // allows one navigation from this page.
                if (pendingNavigation) {
                    pendingNavigation = false
                    // A URL that matches a known link action opens with that action's localized
                    // title; any other URL opens with an empty title.
                    val urlAction = when (url) {
                        LinkAction.UrlAction.open_privacy_url.url -> LinkAction.UrlAction.open_privacy_url
                        LinkAction.UrlAction.open_terms_url.url -> LinkAction.UrlAction.open_terms_url
                        LinkAction.UrlAction.open_ads_privacy_url.url -> LinkAction.UrlAction.open_ads_privacy_url
                        LinkAction.UrlAction.open_opt_out_privacy_url.url -> LinkAction.UrlAction.open_opt_out_privacy_url
                        LinkAction.UrlAction.open_tcf_url.url -> LinkAction.UrlAction.open_tcf_url
                        else -> null
                    }
                    if (urlAction != null) {
                        navigator.openPage(resourceProvider.getString(urlAction.titleResId), urlAction.url)
                    } else {
                        navigator.openPage("", url)
                    }
                }
            }
            "support" -> {
                // Bypasses the deleteRequested check before handing off to the support action.
                closeImmediately()
                supportAction.invoke()
            }
            "open" -> {
                val title = uri.getQueryParameter("title")
                mutableTitle.value = if (!title.isNullOrEmpty()) title else " "
            }
            "open-gdpr-settings" -> {
                if (pendingNavigation) {
                    pendingNavigation = false
                    navigator.openDefault()
                }
            }
            "update-ccpa-settings" -> {
                // "on" stores REJECTED; any other value, including a missing status, stores
                // ACCEPTED.
                val status = uri.getQueryParameter("status")
                consentManager.component.consentManager.remoteConfig.setState(
                    if (status == "on") CcpaConsentState.REJECTED
                    else CcpaConsentState.ACCEPTED
                )
            }
        }
        return true
    }

    private companion object {
        /** How long the page's id parameters are waited for before the page loads without them. */
        const val ID_WAIT_MILLIS = 5_000L
    }
}
