/*
 * Sends ETS events through a web client that exists only while config enables it, and refuses
 * sends when the network or server is unavailable. The init collector creates or clears the client
 * on config changes and resets availability state. A failed send marks the server unavailable and
 * starts a background timer; when the timer expires the server counts as available again. Each
 * timer waits batchTimeThresholdSeconds times a generation that doubles per timer and returns to 1
 * on success or reset.
 */
package ets.connection

import analytics.ets.SendResult
import app.network.ConnectionManager
import coroutines.CoroutineScopes
import ets.client.EtsWebClient
import ets.config.EtsConfigFlow
import ets.log.Logger
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EtsConnectionManagerImpl(
    private val appId: String,
    private val connectionManager: ConnectionManager,
    private val config: EtsConfigFlow,
    private val logger: Logger,
) : EtsConnectionManager {

    var client: EtsWebClient? = null
    private var availabilityTimerJob: Job? = null
    /**
     * Multiplier for the next timer's length; starts at 1 so the first wait equals the threshold.
     */
    private val timerGeneration = AtomicInteger(1)
    private val serverAvailable = MutableStateFlow(true)

    init {
        // distinctUntilChangedBy skips configs whose isEnabled matches the previous one, and
        // ServerAvailabilityFlow passes a config on only while client is null.
        ServerAvailabilityFlow(config.distinctUntilChangedBy { it.isEnabled }, this)
            .onEach { conf ->
                client = if (conf.isEnabled) {
                    if (Logger.isEnabled) Logger.javaLogger.log(Level.INFO, "EtsWebClient created")
                    EtsWebClient(appId = appId, connectionManager = connectionManager)
                } else null
                resetServerAvailabilityTimer()
            }
            .launchIn(CoroutineScopes.backgroundScope)
    }

    override suspend fun sendRequest(request: EtsEvent): SendResult {
        if (!connectionManager.isNetworkAvailable) return SendResult.ERROR_CONNECTION_NOT_AVAILABLE
        if (!isServerAvailable) return SendResult.ERROR_SERVER_NOT_AVAILABLE
        // Captured locally so the check after the suspending send can tell whether client was
        // replaced meanwhile.
        val c = client ?: return SendResult.DISABLED
        val result = c.sendRequest(request)
        if (result == SendResult.OK) {
            timerGeneration.set(1)
            return SendResult.OK
        }
        // A failure from a client that has since been swapped leaves availability and the timer
        // untouched.
        if (c != client) return SendResult.ERROR_SERVER_NOT_AVAILABLE
        serverAvailable.emit(false)
        val job = availabilityTimerJob
        if (job == null || !job.isActive) {
            // запускаем таймер, только если он не активен
            availabilityTimerJob = CoroutineScopes.backgroundScope.launch {
                startServerAvailabilityTimer()
            }
        }
        return SendResult.ERROR_SERVER_NOT_AVAILABLE
    }

    private suspend fun resetServerAvailabilityTimer() {
        if (logger.isEnabled) logger.javaLogger.log(Level.CONFIG, "Reset server availability timer")
        // Cancels any pending timer before marking the server available, so a stale timer does not
        // emit later.
        availabilityTimerJob?.cancel()
        serverAvailable.emit(true)
        timerGeneration.set(1)
    }

    private suspend fun startServerAvailabilityTimer() {
        // The timeout grows with each consecutive failure: the current generation is used, then doubled
        val gen = timerGeneration.getAndUpdate { it * 2 }
        val seconds = config.repository.getConfig().batchTimeThresholdSeconds * gen
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "Start server availability timeout seconds: $seconds")
        }
        delay(seconds.seconds)
        if (logger.isEnabled) logger.javaLogger.log(Level.INFO, "Server availability timer expired: available")
        // Сбрасываем состояние: сервер снова считается доступным
        serverAvailable.emit(true)
    }

    /**
     * Starts true; false only between a failed send and its timer expiring or a reset.
     */
    val isServerAvailable: Boolean
        get() = serverAvailable.value
}
