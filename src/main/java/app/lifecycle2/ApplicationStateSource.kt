package app.lifecycle2

import kotlinx.coroutines.flow.Flow

/**
 * States are plain ints, 100 for background and 101 for foreground. No other value is produced.
 */
interface ApplicationStateSource {

    /**
     * Observe changes of the application state (100 - background, 101 - foreground).
     * @param excludeForeground if `true` and the application is currently in foreground,
     * the current state is emitted as well; otherwise only later changes are emitted
     */
    fun observeState(
        excludeForeground: Boolean
    ): Flow<Int>

}
