/*
 * Wraps AdWebViewContent in AdTheme, with false as the theme argument, and forwards every
 * parameter unchanged in the same order.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdThemeConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ui.button.AdCloseEvent
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun AdWebViewThemeContent(
    webView: WebView,
    viewId: Int,
    onButtonRendered: (AdCloseEvent) -> Unit,
    onClose: () -> Unit,
    adOpenTimeoutMillis: Long,
    content: @Composable () -> @Composable BoxScope.(
        Boolean,
        Boolean,
        () -> Unit,
        (AdCloseEvent) -> Unit,
        Boolean,
        yv.a0_2,
        yv.a0_2
    ) -> Unit,
    adConfig: AdThemeConfig,
    cornerRadius: Dp,
    closable: Boolean,
    canClose: MutableStateFlow<Boolean>
) {
    AdTheme(false) {
        // Arguments are positional, so reordering parameters in either function's signature must
        // be mirrored here, or values will land in the wrong slots.
        AdWebViewContent(
            webView,
            viewId,
            onButtonRendered,
            onClose,
            adOpenTimeoutMillis,
            content,
            adConfig,
            cornerRadius,
            closable,
            canClose
        )
    }
}
