/*
 * Holds the browser's URL, title and current ViewState, and turns back presses into events. The
 * state starts as LoadingState, so the first render loads the URL. The fragment and showError
 * write the state directly. Back presses post a Unit event that the fragment resolves against
 * WebView history.
 */
package app.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrafen.solitaire.klondike.free.R
import consent.info.DefaultConsentInfo
import navigation.NavigatorViewModel
import ui.text.ResourceProvider

internal class BrowserViewModel(
    internal val url: String,
    internal val title: String,
    navigator: DefaultConsentInfo,
    private val resourceProvider: ResourceProvider
) : NavigatorViewModel<DefaultConsentInfo>(navigator) {

    internal val state: MutableLiveData<ViewState> = MutableLiveData(ViewState.LoadingState)
    internal val stateData: LiveData<ViewState>
        get() = state
    private val events: MutableLiveData<Unit> = MutableLiveData()
    internal val eventData: LiveData<Unit>
        get() = events

    override fun onBackPressed() {
        events.postValue(Unit)
    }

    /**
     * HTTP_ERROR and NO_EXTERNAL_APP_FOUND share the unknown-error text, and only a connection
     * failure gets its own message.
     */
    fun showError(errorType: ErrorType) {
        val messageId = when (errorType) {
            ErrorType.CONNECTION_ERROR -> R.string.eb_consent_error_connection
            ErrorType.HTTP_ERROR,
            ErrorType.NO_EXTERNAL_APP_FOUND -> R.string.eb_consent_error_unknown
        }
        state.value = ViewState.ErrorState(
            message = resourceProvider.getString(messageId),
            errorType = errorType
        )
    }

    // Runs the base back navigation, skipping the override that posts an event.
    fun retry() {
        super.onBackPressed()
    }
}
