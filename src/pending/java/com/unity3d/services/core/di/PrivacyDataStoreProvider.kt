/*
 * Produces the privacy DataStore of ByteStringStore records by passing the Android Context and the
 * io_dispatcher entry from the registry to UnityAdsModule.privacyDataStore.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import nw.a_2
import yw.g0_2

internal class PrivacyDataStoreProvider(private val module: UnityAdsModule, private val
    registry: ServicesRegistry) : a_2<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {

  override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
    // The Context is resolved before the io_dispatcher value, and each cast throws if its registry
    // entry has a different type.
    return module.privacyDataStore(
      registry.resolveService(ServiceKey("", Context::class)) as Context,
      registry.resolveService(ServiceKey("io_dispatcher", g0_2::class)) as g0_2
    )
  }
}
