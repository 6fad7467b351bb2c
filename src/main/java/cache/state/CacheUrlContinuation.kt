/*
 * Sends one URL-to-file request through the repository's trackingApi and retries after 3, 7 and 15
 * seconds while the result is not a success. The final result is mapped to a CampaignResult. If
 * every attempt fails, there are 4 sends and 25 seconds of waiting.
 */
package cache.state

import app.lanvitec.cache.CampaignResult
import app.lanvitec.log.LanviTecLogging
import lanvitec.repository.CampaignRepository
import app.tracking.TrackingRequest
import app.network.RequestResult
import java.io.File
import java.util.logging.Level
import kotlinx.coroutines.delay

internal suspend fun cacheUrl(
    repository: CampaignRepository,
    urlLink: String,
    file: File
): CampaignResult {
    val result = run {
        // Seconds to wait before each retry
        val delays = intArrayOf(3, 7, 15)
        var attemptIndex = 0
        // The first attempt happens before the loop, so the delays array counts retries, not
        // attempts.
        var lastResult = repository.trackingApi.send(request = TrackingRequest(url = urlLink, file = file))
        // attemptIndex picks the delay before it is incremented, so it runs 0, 1, 2 and stops at
        // delays.size.
        while (lastResult !is RequestResult.Success && attemptIndex < delays.size) {
            val delaySeconds = delays[attemptIndex]
            attemptIndex += 1
            val retryLog = LanviTecLogging.log
            if (retryLog.isEnabled) {
                retryLog.logger.log(Level.CONFIG, "[Cache][Repository] Retry in ${delaySeconds}(s)")
            }
            delay(delaySeconds * 1000L)
            lastResult = repository.trackingApi.send(request = TrackingRequest(url = urlLink, file = file))
        }
        lastResult
    }
    return when (result) {
        is RequestResult.Success -> {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[Cache][Repository] Url cached: $urlLink to ${file.name}")
            }
            CampaignResult.Success
        }
        is RequestResult.Error -> {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.WARNING, "[Cache][Repository] Url error: ${result.code}, ${result.message}")
            }
            // Only an Error carries a code into the Failure; an Exception yields a Failure with a
            // null code.
            CampaignResult.Failure(errorCode = result.code)
        }
        is RequestResult.Exception -> {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.WARNING, "[Cache][Repository] Url exception", result.exception)
            }
            CampaignResult.Failure(null)
        }
    }
}
