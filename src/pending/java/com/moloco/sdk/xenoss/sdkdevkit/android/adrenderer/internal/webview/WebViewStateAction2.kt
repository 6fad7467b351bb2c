/*
 * Function object whose kind picks one of two actions, casting state and extra to the types that
 * action needs. Kind 0 reads state as a boolean flow and extra as a StaticRenderCallback, runs the
 * callback only when the flow holds true, and returns Unit. Any other kind returns a new AdRequest
 * built from the state's component dependencies and consent info, with extra as the AdType.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import ads.AdRequest
import ads.AdRequestState
import ads.AdType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import kotlinx.coroutines.flow.MutableStateFlow

internal class WebViewStateAction2(
    private val kind: Int,
    private val state: Any,
    private val extra: Any
) : () -> Any {
    override fun invoke(): Any {
        // kind must match the stored objects. For example, kind 1 with a state that is not an
        // AdRequestState throws ClassCastException.
        return when (kind) {
            0 -> {
                val callback = extra as StaticRenderCallback
                val canClose = state as MutableStateFlow<Boolean>
                // The callback only runs once closing is allowed.
                if (canClose.value) {
                    callback()
                }
                Unit
            }
            else -> {
                val provider = state as AdRequestState
                val dependencies = provider.component.dependencies
                AdRequest(
                    dependencies.appServices,
                    dependencies.serviceLocator,
                    extra as AdType,
                    dependencies.adRequestConfig,
                    dependencies.adSourceProvider,
                    provider.consentInfo,
                    dependencies.configProvider,
                    dependencies.trackerProvider
                )
            }
        }
    }
}
