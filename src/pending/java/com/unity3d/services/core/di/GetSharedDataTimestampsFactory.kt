/*
 * Declared as an object with no registry, because AndroidGetSharedDataTimestamps takes no
 * dependencies; each invoke call still returns a new instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object GetSharedDataTimestampsFactory : Lambda<GetSharedDataTimestamps>(0), Function0<GetSharedDataTimestamps> {
    override fun invoke(): GetSharedDataTimestamps {
      return AndroidGetSharedDataTimestamps()
    }
}
