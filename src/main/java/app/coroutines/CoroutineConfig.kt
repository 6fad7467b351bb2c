package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Default application coroutine configuration
 */
object CoroutineConfig {

    /**
     * IO [CoroutineDispatcher].
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Default [CoroutineDispatcher].
     */
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Main [CoroutineDispatcher].
     */
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * The dispatchers of the billing module: its manager's work, the handling of queried
     * purchases and the reading of stored ones all run in the background.
     */
    val dispatcher: CoroutineDispatcher = defaultDispatcher
    val scheduler: CoroutineDispatcher = defaultDispatcher

    /** [ioDispatcher], as the config settings name it. */
    val io: CoroutineDispatcher = ioDispatcher
}
