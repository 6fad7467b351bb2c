/*
 * Turns a WebView URL load request into a click callback instead.
 */
package app.ads

import android.webkit.WebView
import android.webkit.WebViewClient

internal class UrlInterceptClient(val onClick: ClickHandler) : WebViewClient() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        onClick()
        // Returning true keeps the WebView from loading the url itself.
        return true
    }
}
