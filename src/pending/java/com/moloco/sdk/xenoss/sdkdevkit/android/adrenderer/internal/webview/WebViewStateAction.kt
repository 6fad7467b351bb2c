/*
 * Dispatches on kind: 0 runs the MRAID action when the first argument's value is true, and any
 * other kind bundles the provider host's dependencies with the executor into a ProviderSnapshot.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import app.ads.ExecutorProvider
import ads.ProviderHost
import ads.ProviderSnapshot
import bx.m1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidAction

/**
 * Runs one of two small actions on [first] and [second], chosen by [kind].
 */
class WebViewStateAction(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val action = second as MraidAction
                // The value is read as a Boolean, so a non-Boolean value fails the cast.
                if ((first as m1_2<*>).value as Boolean) {
                    action()
                }
                return Unit
            }
            else -> {
                val host = first as ProviderHost
                // Each call builds a new snapshot from the host's current values.
                return ProviderSnapshot(
                    host.environment(),
                    host.state(),
                    host.session(),
                    host.settings(),
                    host.tempFileHelper.value,
                    (second as ExecutorProvider).executor(),
                )
            }
        }
    }
}
