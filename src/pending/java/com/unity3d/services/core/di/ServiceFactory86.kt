/*
 * Produces a SendDiagnosticEvent by passing the diagnostic event repository and the diagnostic
 * request use case into AndroidSendDiagnosticEvent; both lookups happen only when invoke is
 * called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

/** Builds the [SendDiagnosticEvent] use case from services resolved in the registry. */
internal class ServiceFactory86(private val registry: ServicesRegistry) : () -> SendDiagnosticEvent {

    override fun invoke(): SendDiagnosticEvent {
        // Each invoke call constructs a new AndroidSendDiagnosticEvent, and the two arguments are
        // positional.
        return AndroidSendDiagnosticEvent(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)), registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)))
    }
}
