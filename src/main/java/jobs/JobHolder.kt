package jobs

import ads.logging.AdsLog
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.logging.Level

/**
 * Holds the watch job that runs while the ads module starts: the starter launches [execute] in
 * [scope] and cancels [job] once the ads config is in. A start that takes longer than
 * [SLOW_INIT_MS] is logged.
 */
class JobHolder {

    val scope: CoroutineScope = CoroutineScopes.defaultScope

    var job: Job? = null

    suspend fun execute() {
        delay(SLOW_INIT_MS)
        if (AdsLog.isEnabled) {
            AdsLog.logger.log(Level.WARNING, "Ads init takes longer than ${SLOW_INIT_MS / 1000} s")
        }
    }

    private companion object {
        const val SLOW_INIT_MS = 10_000L
    }
}
