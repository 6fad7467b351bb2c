/*
 * Creates AndroidSendWebViewClientErrorDiagnostics with the SendDiagnosticEvent resolved from the
 * registry, which is the same key that ServiceFactory88, 89, 90 and 99 resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

/** Builds the [SendWebViewClientErrorDiagnostics] use case from services resolved in the registry. */
internal class ServiceFactory87(private val registry: ServicesRegistry) : () -> SendWebViewClientErrorDiagnostics {

    override fun invoke(): SendWebViewClientErrorDiagnostics {
        // The diagnostic sender is looked up at call time, so its factory must be registered
        // first.
        return AndroidSendWebViewClientErrorDiagnostics(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)))
    }
}
