/*
 * Builds the ad's View for a given Context. It passes the stored WebView, id, close flow, static
 * render state and config to the content factory. It also passes a StaticVisibilityCheck built
 * from the close flow and callback, DefaultCornerRadius, and false as the final flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderState
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdViewFactoryLambda(
    private val contentFactory: ComposeWebViewFactory,
    private val webView: WebView,
    private val viewId: Int,
    private val canClose: MutableStateFlow<Boolean>,
    private val staticRenderState: StaticRenderState,
    private val adConfig: AdConfig,
    private val staticRenderCallback: StaticRenderCallback
) : (Context) -> View {
    /**
     * Each call creates a new StaticVisibilityCheck, but every one of them shares the same
     * canClose flow.
     */
    override fun invoke(context: Context): View {
        return contentFactory(
            context,
            webView,
            viewId,
            canClose,
            staticRenderState,
            StaticVisibilityCheck(canClose, staticRenderCallback),
            adConfig,
            DefaultCornerRadius,
            false,
        )
    }
}
