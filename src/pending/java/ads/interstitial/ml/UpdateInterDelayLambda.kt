/*
 * Sends the ML request when an ID and events are available, and starts a config update when it
 * succeeds. The request is built from the identifiers, the events and the two parameter callbacks.
 * Error and Exception results are logged and reported as ERR_PERSONALIZATION.
 */
package ads.interstitial.ml

import app.ads.types.InterstitialAdType
import app.interstitial2.MlStatus
import app.util.isNotNullOrEmpty
import com.lorrafen.web.utils.HostUtils
import http.RequestResult
import java.util.logging.Level

internal suspend inline fun MlControllerImpl.updateInterDelay() {
    with(InterstitialAdType.EASY_INTER) {
        // Skips only when all three are missing. Any single non-empty ID lets the request go
        // ahead.
        if (identifiers.store.euid.isEmpty() &&
            !externalIds.deviceInfo.advertisingId.isNotNullOrEmpty() &&
            !externalIds.deviceInfo.primaryIdentifier.isNotNullOrEmpty()) {

            log(Level.CONFIG) { "[ML] Skip update inter delay. There are no available IDs" }
            // Because with is inline, this return exits updateInterDelay itself.
            return
        }

        // Suspends until the event store has initialized, then uses the returned pairs as the
        // payload.
        val events = eventStore.awaitInitialization()
        if (events.isEmpty()) {
            log(Level.CONFIG) { "[ML] Skip update inter delay. Empty events list (no consent or ml flags)" }
            return
        }

        log(Level.CONFIG) { "[ML] sending ML request. events: ${events.size}" }

        val request = MlRequest(
            url = HostUtils.getInterstitialMlUrl(context),
            easyAppId = identifiers.adUnitId,
            euid = identifiers.store.euid,
            events = events,
            extraParams = listOf(externalIds, deviceParams)
        )

        val response = requestSender.sendRequestCoroutine(request)

        when (response) {
            is RequestResult.Success -> {
                // Runs the config fetch in the same coroutine, so updateInterDelay returns only
                // after that fetch finishes.
                updateConfig()
            }
            is RequestResult.Error -> {
                log(Level.CONFIG) { "[ML] ML request error: " + response.message }
                statusReporter.reportDelay(MlStatus.ERR_PERSONALIZATION, null, null)
            }
            is RequestResult.Exception -> {
                log(Level.CONFIG) { "[ML] ML request exception: " + response.throwable.message }
                statusReporter.reportDelay(MlStatus.ERR_PERSONALIZATION, null, null)
            }
        }
    }
}
