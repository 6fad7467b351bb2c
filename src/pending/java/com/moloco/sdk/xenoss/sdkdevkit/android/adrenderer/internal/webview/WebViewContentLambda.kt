/*
 * Stores an activity, web view, view id, static render state and callback, content factory and ad
 * config. Its composable invoke passes all of them, in that order, to AdWebViewHost.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.runtime.Composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderState

internal class WebViewContentLambda(
    private val activity: Activity,
    private val webView: WebView,
    private val viewId: Int,
    private val staticRenderState: StaticRenderState,
    private val staticRenderCallback: StaticRenderCallback,
    private val contentFactory: ComposeWebViewFactory,
    private val adConfig: AdConfig
) {
    @Composable
    operator fun invoke() {
        // Each call hands AdWebViewHost the same stored instances, so repeated recompositions see
        // identical arguments unless the object itself is replaced.
        AdWebViewHost(
            activity,
            webView,
            viewId,
            staticRenderState,
            staticRenderCallback,
            contentFactory,
            adConfig,
        )
    }
}
