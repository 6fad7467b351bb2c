/*
 * Copies a Compose boolean state into a MutableStateFlow by observing the state's reads through
 * snapshotFlow and writing each emitted value into the flow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class CanCloseSnapshotCollector(
    private val canCloseState: MutableState<Boolean>,
    private val canClose: MutableStateFlow<Boolean>
) {
    suspend fun collect() {
        // Suspends until the calling coroutine is cancelled, because snapshotFlow never completes
        // by itself.
        snapshotFlow(CanCloseStateGetter(canCloseState)).collect(CanCloseStateEmitter(canClose))
    }
}
