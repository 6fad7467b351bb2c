/*
 * Supplies a ByteStringDataSource by looking up the StorageManager in the services registry and
 * wrapping it in an AndroidLegacyConfigStoreDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyConfigStoreDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.StorageManager
import nw.a_2

internal class ByteStringDataSourceProvider(private val registry: ServicesRegistry) :
  a_2<ByteStringDataSource> {

  override fun invoke(): ByteStringDataSource {
    // Builds a new instance on every call, and the cast throws if the lookup returns anything
    // other than a StorageManager.
    return AndroidLegacyConfigStoreDataSource(
      registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager
    )
  }
}
