/*
 * Function object that creates a ComposeView for an ad web view. The timeout and content lambda
 * are fixed when the factory is constructed. Each invoke builds a new ComposeView, gives it the
 * fullscreen ad view resource id, and sets its content to AdWebViewThemeContent. That content
 * receives the per-call arguments together with the two stored values.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.lorrafen.solitaire.klondike.free.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdThemeConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ui.button.AdCloseEvent
import kotlinx.coroutines.flow.MutableStateFlow

internal class ComposeWebViewFactory(
    private val timeoutMillis: Long,
    private val content: @Composable () -> @Composable BoxScope.(
        Boolean,
        Boolean,
        () -> Unit,
        (AdCloseEvent) -> Unit,
        Boolean,
        yv.a0_2,
        yv.a0_2
    ) -> Unit
) : (Context, WebView, Int, MutableStateFlow<Boolean>, (AdCloseEvent) -> Unit, () -> Unit, AdThemeConfig, Dp, Boolean) -> View {
    override operator fun invoke(
        context: Context,
        webView: WebView,
        viewId: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: (AdCloseEvent) -> Unit,
        onClose: () -> Unit,
        adConfig: AdThemeConfig,
        cornerRadius: Dp,
        closable: Boolean,
    ): View = ComposeView(context).apply {
        // Every view built here carries this same id, and findViewById returns whichever match it
        // reaches first in the hierarchy.
        id = R.id.moloco_fullscreen_ad_view_id
        setContent {
            // timeoutMillis fills the adOpenTimeoutMillis slot. Arguments are positional, so their
            // order must match AdWebViewThemeContent's signature.
            AdWebViewThemeContent(
                webView,
                viewId,
                onButtonRendered,
                onClose,
                timeoutMillis,
                content,
                adConfig,
                cornerRadius,
                closable,
                canClose
            )
        }
    }
}
