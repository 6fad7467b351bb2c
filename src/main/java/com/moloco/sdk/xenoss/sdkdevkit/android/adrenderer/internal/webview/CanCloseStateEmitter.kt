/*
 * Flow collector that writes each received Boolean into the given MutableStateFlow, which ignores
 * a value equal to its current one.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class CanCloseStateEmitter(private val canClose: MutableStateFlow<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        canClose.value = value
    }
}
