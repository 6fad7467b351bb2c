/*
 * Composable that lays out the ad web view and keeps a shared closability flow in step with a
 * local Compose state. The state takes the flow's value at first composition. From then on, values
 * move one way only, from the state into the flow, so later writes to the flow are never read
 * back. The layout receives this state along with the callbacks, timeout, the lambda returned by
 * content(), theme config, corner radius and closable flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdThemeConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ui.button.AdCloseEvent
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun AdWebViewContent(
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
    // Changes to the local state are pushed back into canClose.
    val canCloseState = remember { mutableStateOf(canClose.value) }
    // Keyed on Unit, the collector starts once when this enters composition and is cancelled when
    // it leaves. Recomposition with a different canClose argument neither restarts it nor re-seeds
    // the remembered state.
    LaunchedEffect(Unit) {
        CanCloseSnapshotCollector(canCloseState, canClose).collect()
    }

    // content() is called on every recomposition to get the BoxScope lambda that is handed to the
    // layout.
    AdWebViewLayout(
        webView,
        viewId,
        canCloseState,
        onButtonRendered,
        onClose,
        adOpenTimeoutMillis,
        content(),
        adConfig,
        cornerRadius,
        closable,
    )
}
