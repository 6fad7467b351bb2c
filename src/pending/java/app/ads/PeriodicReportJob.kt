/*
 * After a first 500 ms wait, loads the owner's config into its playback controls, when present,
 * every 500 ms until the job is cancelled.
 */
package app.ads

import kotlinx.coroutines.delay

class PeriodicReportJob(private val owner: ReportOwner) {
    suspend fun run() {
        delay(500)
        while (true) {
            owner.playbackControls?.load(owner.configProvider.getConfig())
            delay(500)
        }
    }
}
