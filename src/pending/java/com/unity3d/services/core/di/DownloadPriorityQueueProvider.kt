/*
 * Object provider returning a new, dependency-free DownloadPriorityQueue whenever invoked; nothing
 * is cached here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.work.DownloadPriorityQueue

import kotlin.jvm.functions.Function0

internal object DownloadPriorityQueueProvider: Function0<DownloadPriorityQueue> {
    override fun invoke() = DownloadPriorityQueue()
}
