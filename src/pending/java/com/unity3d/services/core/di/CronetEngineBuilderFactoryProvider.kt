/*
 * Object provider that returns a newly constructed CronetEngineBuilderFactory on every invoke,
 * with no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

internal object CronetEngineBuilderFactoryProvider :
    () -> CronetEngineBuilderFactory {
    override fun invoke(): CronetEngineBuilderFactory {
        return CronetEngineBuilderFactory()
    }
}
