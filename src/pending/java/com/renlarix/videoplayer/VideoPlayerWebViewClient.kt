/*
 * WebView client for the video player's page. It logs each loaded resource URL and runs the
 * initialization listener when a page finishes. It routes vast-scheme navigations to the player as
 * bridge calls, lets WebViewUtils supply intercepted responses, and tears down the player's
 * WebView when its renderer dies. Nearly every callback wraps its work so an exception is logged
 * through StabilityHelper instead of propagating into the WebView.
 */
package com.renlarix.videoplayer

import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.logging.HttpRequestTracker
import com.renlarix.sdk.utils.WebViewUtils
import com.renlarix.videoplayer.model.VastError

internal class VideoPlayerWebViewClient(
    private val webView: WebView,
    private val videoPlayer: VideoPlayer,
    private val initializationListener: (() -> Unit)
) : WebViewClient() {

    /**
     * A failure while tracking is only logged, and the default handling still runs afterwards.
     */
    override fun onLoadResource(view: WebView?, url: String) {
        runCatching {
            HttpRequestTracker.logHttpRequest(url)
        }.onFailure {
            StabilityHelper.logException(this, it)
        }
        super.onLoadResource(view, url)
    }

    /**
     * Runs on every onPageFinished call, so the listener fires once per finished page load.
     */
    override fun onPageFinished(view: WebView, url: String) {
        runCatching {
            initializationListener.invoke()
        }.onFailure {
            StabilityHelper.logException(this, it)
        }
        return super.onPageFinished(view, url)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Log.w("Video Player", "WebView Render Process has gone.")

        // Only the player's current WebView is cleaned up here. Returning `true` tells the
        // system that this client handles the lost renderer itself.
        if (view != videoPlayer.webView) {
            return true
        }

        val exceptionHandlingStrategy = ExceptionHandlingStrategy.LogAndIgnore
        // Any failure while detaching or reporting is logged and swallowed, so the method still
        // returns true.
        try {
            // Detach the dead WebView from its parent.
            videoPlayer.webView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }

            // Reports GENERAL_PLAYBACK_FAILURE to the controller, then lets the player run its own
            // error handling.
            videoPlayer.controller.sendErrorEvent(VastError.GENERAL_PLAYBACK_FAILURE)
            videoPlayer.onVideoError()
        } catch (e: Throwable) {
            when (exceptionHandlingStrategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }

        return true
    }

    /**
     * This overload receives requests as WebResourceRequest on API 21 and up. The String-based
     * overload below covers the older path.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // With no request there is nothing to resolve, and returning null lets the WebView load
        // normally.
        if (request == null) {
            return null
        }

        return runCatching {
            WebViewUtils.shouldInterceptRequest(
                context = webView.context,
                uri = request.url
            )
        }.getOrElse {
            // If WebViewUtils throws, the failure is logged and the base class response is used
            // instead.
            StabilityHelper.logException(this, it)
            super.shouldInterceptRequest(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return runCatching {
            val uri = Uri.parse(url)

            // Only URLs whose scheme is exactly vast are consumed as bridge calls. They return
            // true, which stops the WebView from navigating, while any other scheme falls back to
            // default handling.
            if (uri.scheme == "vast") {
                videoPlayer.handleVastBridgeCall(uri)

                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }.getOrElse {
            // Even when parsing or the bridge call throws, navigation is still blocked by
            // returning true.
            StabilityHelper.logException(this, it)
            true
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        // This is the older url-string counterpart of the request-based overload, resolving the
        // parsed url through the same helper with the same fallback.
        return runCatching {
            val uri = Uri.parse(url)
            WebViewUtils.shouldInterceptRequest(
                context = webView.context,
                uri = uri
            )
        }.getOrElse {
            StabilityHelper.logException(this, it)
            super.shouldInterceptRequest(view, url)
        }
    }
}
