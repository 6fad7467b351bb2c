/*
 * Singleton whose composable invoke calls renderAdComposable() and returns its result unchanged.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.renderAdComposable

internal object DefaultAdWebViewRenderer {
    @Composable
    operator fun invoke() = renderAdComposable()
}
