/*
 * Registry-free singleton factory: every invoke creates a new CommonGetCacheDirectory with no
 * dependencies passed in.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetCacheDirectory
import com.unity3d.ads.core.domain.GetCacheDirectory

internal object GetCacheDirectoryFactory : Function0<GetCacheDirectory> {
    override fun invoke(): GetCacheDirectory {
        return CommonGetCacheDirectory()
    }
}
