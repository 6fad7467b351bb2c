/*
 * Base WebView client that, on a load error, flags the playable's view model and clears part of
 * its view state, and sends every resource request through the caching subclass.
 * shouldInterceptRequest answers favicon requests with an empty body and serves cached bytes as a
 * full or ranged response. Otherwise it returns null, so WebView fetches the resource from the
 * network.
 */
package lanvitec.webcache

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import lanvitec.logging.LanviTecLogging
import java.util.Locale
import java.util.logging.Level
import playable.PlayableEventListener

/**
 * A base client for the WebView.
 */
internal abstract class WebClientBase(private val eventListener: PlayableEventListener) : WebViewClient() {

    /**
     * Being final, this error handling cannot be changed by subclasses; assigning a copied state
     * gives the state holder a new value instead of mutating the old one.
     */
    final override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)

        val log = LanviTecLogging.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Show][WebClient] onPageErrorReceived ${error.description}")
        }

        val viewModel = eventListener.viewModel
        viewModel.hasError = true
        viewModel.viewState.value = viewModel.viewState.value.copy(false, null)
    }

    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val log = LanviTecLogging.log
        var response: WebResourceResponse? = null
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Show][WebClient] shouldInterceptRequest: ${request?.url}")
        }

        val url = request?.url?.toString()
        val range = request?.requestHeaders?.get("Range")
        // Only the start offset is parsed: "bytes=40-" gives 40, while a suffix range such as
        // "bytes=-500", or no header at all, gives null and therefore a full response.
        val from = range?.substringAfter("bytes=")?.substringBefore("-")?.toIntOrNull()

        // The caching client is the only implementation of this base
        val cacheClient = this as CacheWebViewClient
        if (url != null) {
            // Lowercasing first means /FAVICON.ICO is also answered here, without touching either
            // cache.
            if (url.lowercase(Locale.ROOT).endsWith("/favicon.ico")) {
                // Favicon requests are answered with an empty response
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] skip favicon")
                }
                response = CacheWebViewClient.createCachedResponse(url, ByteArray(0))
            } else {
                try {
                    val data = cacheClient.getData(url)
                    if (data == null) {
                        if (log.enabled) {
                            log.logger.log(Level.FINE, "[Show][CacheWebClient] loading from network: $url")
                        }
                    } else {
                        response = if (from != null) {
                            CacheWebViewClient.createRangeResponse(url, data, from)
                        } else {
                            CacheWebViewClient.createCachedResponse(url, data)
                        }
                    }
                } catch (exc: Exception) {
                    val errorLog = LanviTecLogging.log
                    if (errorLog.enabled) {
                        errorLog.logger.log(
                            Level.SEVERE,
                            "[Show][CacheWebClient] Exception during intercepting request: ${exc.message}"
                        )
                    }
                    // Fail silently and continue loading from web
                }
            }
        }
        // A null result means WebView performs the request itself.
        return response
    }
}
