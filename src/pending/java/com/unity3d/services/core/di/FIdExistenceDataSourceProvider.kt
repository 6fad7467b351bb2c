/*
 * Provides an AndroidFIdExistenceDataSource configured with a fixed class name. As a stateless
 * object it needs neither the module nor the registry, so it can be invoked at any point.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidFIdExistenceDataSource

internal object FIdExistenceDataSourceProvider : () -> com.unity3d.ads.core.data.datasource.FIdExistenceDataSource {

    override fun invoke(): com.unity3d.ads.core.data.datasource.FIdExistenceDataSource {
        return AndroidFIdExistenceDataSource(
            firebaseAnalyticsClassName = "com.google.firebase.analytics.FirebaseAnalytics",
        )
    }
}
