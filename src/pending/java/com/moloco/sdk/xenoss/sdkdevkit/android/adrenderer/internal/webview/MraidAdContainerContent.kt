/*
 * Renders the ad for the current VAST ad state: nothing for empty, loading, null or unmatched
 * states, a full-size VAST renderer for ready content, and for web content a view built by the
 * injected factory from the held WebView, timeout, visibility and MRAID state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import bx.m1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContentModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRender

/**
 * Content of the MRAID ad container for each ad state.
 */
class MraidAdContainerContent(
    val factory: ComposeWebViewFactory,
    val webView: WebView,
    val timeoutMillis: Int,
    val visibilityState: m1_2<Boolean>,
    val mraidState: MraidState,
    val adContent: AdConfig2,
    val onVisible: MraidAction,
) {
    /**
     * Called on each recomposition with the latest state, and the branch chosen decides what this
     * container shows.
     */
    @Composable
    operator fun invoke(state: AdContentModel.VastAdState?) {
        when (state) {
            is AdContentModel.VastAdState.Empty, is AdContentModel.VastAdState.Loading -> Unit
            is AdContentModel.VastAdState.Ready -> VastRender(
                state.content, null, null, Modifier.fillMaxSize(),
            )
            is AdContentModel.VastAdState.Web -> {
                // AndroidView calls this factory when it first creates the view, and
                // recompositions that stay in this branch reuse that view.
                AndroidView(
                    factory = {
                        factory(
                            it,
                            webView,
                            timeoutMillis,
                            visibilityState,
                            mraidState,
                            {
                                // Visibility is read when the callback runs, not when the view is
                                // built, so onVisible fires only if the ad is visible at that
                                // moment.
                                if (visibilityState.value) {
                                    onVisible()
                                }
                            },
                            adContent,
                            defaultButtonSize,
                            true,
                        )
                    },
                )
            }
            else -> Unit
        }
    }
}
