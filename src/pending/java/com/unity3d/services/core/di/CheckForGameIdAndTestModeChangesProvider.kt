/*
 * Wires the common implementation of CheckForGameIdAndTestModeChanges with the game id lookup and
 * the diagnostic event sender, both taken from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import kotlin.jvm.functions.Function0

internal class CheckForGameIdAndTestModeChangesProvider(private val registry: ServicesRegistry): Function0<CheckForGameIdAndTestModeChanges> {
    /**
     * The declared return type exposes only the interface, so callers see
     * CheckForGameIdAndTestModeChanges rather than the common class.
     */
    override fun invoke(): CheckForGameIdAndTestModeChanges = CommonCheckForGameIdAndTestModeChanges(
        registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
    )
}
