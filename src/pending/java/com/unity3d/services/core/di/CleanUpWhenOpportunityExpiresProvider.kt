/*
 * Creates CleanUpWhenOpportunityExpires directly, wired to the dispatcher stored under the name
 * default_dispatcher.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class CleanUpWhenOpportunityExpiresProvider(
    private val registry: ServicesRegistry,
) : () -> com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires {

    override fun invoke(): com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires {
        // Each invoke builds a new instance. Only the dispatcher registered under that exact name
        // is used.
        return com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires(
            defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as kotlinx.coroutines.CoroutineDispatcher,
        )
    }
}
