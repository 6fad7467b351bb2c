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

    /** Takes the view off its parent, if it has one (as the BidMachine banner names it). */
    @JvmStatic
    fun detach(view: android.view.View) = removeFromParent(view)

    /** Takes the view off its parent, if it has one. */
    @JvmStatic
    fun removeFromParent(view: android.view.View) {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
    }
}
