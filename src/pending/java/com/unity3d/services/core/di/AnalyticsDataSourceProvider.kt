/*
 * Supplies a new AndroidAnalyticsDataSource on each invoke; as an object with no fields, it needs
 * no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource

internal object AnalyticsDataSourceProvider :
    () -> AnalyticsDataSource {
    override fun invoke(): AnalyticsDataSource {
        return AndroidAnalyticsDataSource()
    }
}
