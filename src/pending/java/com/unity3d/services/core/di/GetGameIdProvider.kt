/*
 * Provides GetGameId as its common implementation, handed the session repository resolved from the
 * registry each time the provider is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId

import kotlin.jvm.functions.Function0

internal class GetGameIdProvider(private val registry: ServicesRegistry): Function0<GetGameId> {
    override fun invoke(): GetGameId = CommonGetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
