package app.util

import android.webkit.WebView

object ViewUtils {

    /** Stops the web view and drops its page, history and cache before it is destroyed. */
    @JvmStatic
    fun clearWebView(webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.removeAllViews()
    }
}
