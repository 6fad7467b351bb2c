/*
 * Supplies GetOpenGLRendererInfo as an AndroidGetOpenGLRendererInfo whose only dependency is the
 * SessionRepository resolved from the registry; a new instance is constructed on every invoke
 * call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GetOpenGLRendererInfoFactory(internal val registry: ServicesRegistry) : Lambda<GetOpenGLRendererInfo>(0), Function0<GetOpenGLRendererInfo> {
    override fun invoke(): GetOpenGLRendererInfo {
      return AndroidGetOpenGLRendererInfo(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
