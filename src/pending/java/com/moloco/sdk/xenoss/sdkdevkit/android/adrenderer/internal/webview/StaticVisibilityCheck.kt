/*
 * Callback that forwards to onVisible only while the given state's value is true; otherwise each
 * call does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import bx.m1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback

class StaticVisibilityCheck(
    private val visibleState: m1_2<Boolean>,
    private val onVisible: StaticRenderCallback
) : () -> Unit {
    override fun invoke() {
        if (visibleState.value) {
            onVisible()
        }
    }
}
