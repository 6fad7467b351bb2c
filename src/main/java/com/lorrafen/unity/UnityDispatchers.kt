package com.lorrafen.unity

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * One thread for the plugins' work on the game's behalf, so their tasks never overlap.
 */
object UnityDispatchers {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "Unity-Dispatcher") }

    @JvmField
    val single: CoroutineDispatcher = executor.asCoroutineDispatcher()
}
