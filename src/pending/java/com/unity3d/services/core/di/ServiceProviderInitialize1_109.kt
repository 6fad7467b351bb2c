/*
 * Supplies a ScarTimeHackFixer constructed with the registry's SendDiagnosticEvent, which is
 * resolved again on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer

import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize1_109(private val registry: ServicesRegistry) : Function0<ScarTimeHackFixer> {
    override fun invoke(): ScarTimeHackFixer = ScarTimeHackFixer(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
}
