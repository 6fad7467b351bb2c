/*
 * Waits until the model state's duration has passed since its start, then clears the download job
 * and starts the download.
 */
package app.ads

import kotlinx.coroutines.delay

class DelayedDownloadStart(private val owner: DownloadOwner) {
    suspend fun run() {
        val modelState = owner.modelState
        // For example, a 5000 ms duration that started 2000 ms ago waits 3000 ms, and a negative
        // wait returns at once.
        delay(modelState.durationMs() - (System.currentTimeMillis() - modelState.startedAt))
        owner.downloadJob = null
        try {
            owner.startDownload()
        } catch (e: IllegalStateException) {
            Logger.e("Cannot start download", e)
        }
    }
}
