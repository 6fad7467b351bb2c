/*
 * Singleton provider that creates a fresh CleanupDirectory on each call, needing nothing from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.domain.CleanupDirectory

import kotlin.jvm.functions.Function0

internal object CleanupDirectoryProvider: Function0<CleanupDirectory> {
    override fun invoke() = CleanupDirectory()
}
