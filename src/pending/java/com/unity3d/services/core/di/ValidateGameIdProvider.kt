/*
 * Creates CommonValidateGameId from the GetGameId and SetGameId services resolved from the
 * registry, returning it as the ValidateGameId interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId

import kotlin.jvm.functions.Function0

internal class ValidateGameIdProvider(private val registry: ServicesRegistry): Function0<ValidateGameId> {
    /**
     * The getter goes first and the setter second, matching the constructor's parameter order.
     */
    override fun invoke(): ValidateGameId = CommonValidateGameId(
        registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
        registry.resolveService(ServiceKey("", SetGameId::class)) as SetGameId
    )
}
