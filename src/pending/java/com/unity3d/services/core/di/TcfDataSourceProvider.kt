/*
 * Singleton provider returning a new AndroidTcfDataSource on each call, needing nothing from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidTcfDataSource
import com.unity3d.ads.core.data.datasource.TcfDataSource

internal object TcfDataSourceProvider :
    () -> TcfDataSource {
    override fun invoke(): TcfDataSource {
        return AndroidTcfDataSource()
    }
}
