/*
 * Sets the WebView to GONE first, then suspends until its host's awaitHidden returns.
 */
package app.ads

import android.view.View
import android.webkit.WebView

class WebViewHider(
    private val view: WebView,
    private val host: WebViewHost,
) {
    suspend fun hide() {
        view.visibility = View.GONE
        host.awaitHidden(view)
    }
}
