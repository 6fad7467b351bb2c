/*
 * Builds CommonShouldAllowInitialization from five registry services: the alternative flow reader,
 * the game id and test mode change check, getting and setting initialization state, and game id
 * validation. Every collaborator is resolved on each invocation, and the result is exposed only as
 * the ShouldAllowInitialization interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

import kotlin.jvm.functions.Function0

internal class ShouldAllowInitializationProvider(private val registry: ServicesRegistry): Function0<ShouldAllowInitialization> {
    /**
     * Each cast is checked at runtime and throws ClassCastException if the registry returns
     * another type for that key.
     */
    override fun invoke(): ShouldAllowInitialization = CommonShouldAllowInitialization(
        registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
        registry.resolveService(ServiceKey("", CheckForGameIdAndTestModeChanges::class)) as CheckForGameIdAndTestModeChanges,
        registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
        registry.resolveService(ServiceKey("", SetInitializationState::class)) as SetInitializationState,
        registry.resolveService(ServiceKey("", ValidateGameId::class)) as ValidateGameId
    )
}
