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

    /** The default dispatcher, as the consent screens name it. */
    val dispatcher: CoroutineDispatcher
        get() = defaultDispatcher

    /** The IO dispatcher, as the config and analytics jobs name it. */
    val bufferPolicy: CoroutineDispatcher
        get() = ioDispatcher
}
