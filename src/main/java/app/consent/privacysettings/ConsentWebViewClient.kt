/*
 * Routes WebView events from the privacy settings page to the fragment's view model. Main-frame
 * load errors and HTTP error statuses go to showError, and each navigation is offered to
 * handleActionUrl. The view model is looked up through the fragment on every call, and the getter
 * casts to FragmentClient, so every client must be one.
 */
package app.consent.privacysettings

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.consent.log.consentLogger
import java.util.logging.Level

internal sealed class ConsentWebViewClient : WebViewClient() {

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Subresource failures are ignored here too; errorCode is a WebViewClient ERROR_* code,
        // not an HTTP status.
        if (request.isForMainFrame) {
            val errorCode: Int = error.errorCode

            viewModel.showError(errorCode)
        }
    }

    /**
     * Only an HTTP error status on the main frame reaches showError; failed subresources are ignored.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        if (request.isForMainFrame) {
            val errorCode: Int = errorResponse.statusCode

            viewModel.showError(errorCode)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val url = request.url.toString()
        val model = viewModel

        if (consentLogger.isEnabled) {
            consentLogger.logger.log(Level.INFO, "Override url: $url")
        }

        // The result of handleActionUrl decides whether the WebView skips loading. Any exception
        // is logged and yields false, so the WebView then loads the url itself.
        return try {
            model.handleActionUrl(url)
        } catch (ex: Throwable) {
            if (consentLogger.isEnabled) {
                consentLogger.logger.log(Level.SEVERE, "Unable to override url: $url", ex)
            }
            false
        }
    }

    private val viewModel: PrivacySettingsViewModel
        get() = (this as FragmentClient).fragment.viewModel

    open class FragmentClient(val fragment: PrivacySettingsFragment) : ConsentWebViewClient()
}
