/*
 * Function object that returns the Compose state's current value, so snapshotFlow tracks that
 * read.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState

internal class CanCloseStateGetter(private val canCloseState: MutableState<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean = canCloseState.value
}
