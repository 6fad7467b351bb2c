/*
 * Supplies a GetCachedAsset to the services registry: each invoke call looks up a CacheRepository,
 * the Android Context and CacheWebViewAssets in the registry and passes them to a new
 * GetCachedAsset.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetCachedAsset

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetCachedAssetFactory(internal val registry: ServicesRegistry) : Lambda<GetCachedAsset>(0), Function0<GetCachedAsset> {
    override fun invoke(): GetCachedAsset {
      return GetCachedAsset(registry.resolveService(ServiceKey("", CacheRepository::class)), registry.resolveService(ServiceKey("", Context::class)), registry.resolveService(ServiceKey("", CacheWebViewAssets::class)))
    }
}
