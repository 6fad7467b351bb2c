/*
 * Hosts an existing WebView in Compose inside a FrameLayout it fills, draws the optional theme
 * content, and detaches the WebView when leaving composition or when the WebView changes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdThemeConfig

/**
 * Shows [webView] inside a transparent full-size container, optionally decorated by [adTheme].
 */
@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier,
    adTheme: AdThemeConfig?,
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                webView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    visibility = View.VISIBLE
                }
                // A view may have only one parent, so this throws if the WebView is still attached
                // elsewhere; the dispose step below prevents that on reuse.
                addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        },
        modifier = modifier,
    )

    adTheme?.Content {}

    DisposableEffect(webView) {
        onDispose { (webView.parent as? ViewGroup)?.removeView(webView) }
    }
}
