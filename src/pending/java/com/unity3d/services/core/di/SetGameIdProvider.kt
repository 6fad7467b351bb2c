/*
 * Provides SetGameId as CommonSetGameId, constructed with the session repository resolved from the
 * registry on each invocation, the same wiring GetGameId uses.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId

import kotlin.jvm.functions.Function0

internal class SetGameIdProvider(private val registry: ServicesRegistry): Function0<SetGameId> {
    override fun invoke(): SetGameId = CommonSetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
