/*
 * Builds an AndroidGetIsAdActivity each time the provider is invoked, passing it the session
 * repository resolved from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity

import kotlin.jvm.functions.Function0

internal class AndroidGetIsAdActivityProvider(private val registry: ServicesRegistry): Function0<AndroidGetIsAdActivity> {
    override fun invoke() = AndroidGetIsAdActivity(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
}
