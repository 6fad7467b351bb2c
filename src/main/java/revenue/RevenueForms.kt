package revenue

import kotlinx.coroutines.flow.Flow
import tk.SessionTracker

/** The session's state codes ([SessionTracker.stateFlow]), as the daily revenue tracker follows them. */
internal fun SessionTracker.getStateFlow(): Flow<Int> = stateFlow
