package app.update.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Keeps the latest update config received.
 */
class UpdateDataSource {

    private val latest = MutableStateFlow<AppUpdateConfig?>(null)

    fun setUpdate(update: AppUpdateConfig) {
        latest.value = update
    }

    /**
     * The latest update config; waits until the first one has been received.
     */
    suspend fun fetchUpdate(): AppUpdateConfig = latest.filterNotNull().first()
}
