/*
 * Singleton factory with no dependencies; each invoke returns a newly constructed
 * OperativeEventRepository rather than a shared one.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

internal object OperativeEventRepositoryFactory : Function0<OperativeEventRepository> {
    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()
    }
}
