/*
 * Renders a successful HTML string result into the WebView under a fixed base URL, and logs an
 * error when the result is null.
 */
package com.renlarix.videoplayer

import android.webkit.WebView
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.logError
import com.renlarix.sdk.rx.FlowCollector

class WebViewResultCollector<T>(private val webView: WebView) : FlowCollector<T> {
    override fun emit(value: Either<Throwable, T>) {
        // Only SuccessResult values are handled, and any other Either variant produces no action.
        when (value) {
            is SuccessResult<*> -> {
                // The payload is cast to String? whatever T is and is treated as HTML markup.
                val success = value.value as String?
                if (success != null) {
                    // The base URL gives relative references in the markup an origin to resolve
                    // against, and no history URL is passed.
                    webView.loadDataWithBaseURL(
                        "https://sdk-webview.adsdk.example/vast/",
                        success,
                        "text/html",
                        "UTF-8",
                        null
                    )
                } else {
                    webView.logError("Can't render VideoPlayer, getSpecificAssetContentFlow returned null")
                }
            }
        }
    }
}
