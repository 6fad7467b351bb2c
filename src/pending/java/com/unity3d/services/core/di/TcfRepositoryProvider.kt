/*
 * Builds an AndroidTcfRepository over the TcfDataSource found in the registry under the
 * empty-string name. That is the type that TcfDataSourceProvider produces.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.TcfDataSource
import com.unity3d.ads.core.data.repository.AndroidTcfRepository
import com.unity3d.ads.core.data.repository.TcfRepository

internal class TcfRepositoryProvider(
    private val registry: ServicesRegistry,
) : () -> TcfRepository {
    override fun invoke(): TcfRepository {
        return AndroidTcfRepository(
            tcfDataSource = registry.resolveService(ServiceKey("", TcfDataSource::class)) as TcfDataSource,
        )
    }
}
