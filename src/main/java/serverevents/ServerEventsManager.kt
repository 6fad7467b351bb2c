/*
 * Loads server-side events and forwards each one to the event sink, once per active session, if
 * the latest config enables it. Each consent callback starts a pipeline on the IO dispatcher. The
 * pipeline first waits for the ad ID and then watches sessionTracker.activeFlow. For each active
 * session it takes one config from eventFlow. The config must be emitted into eventFlow from
 * outside this class.
 */
package serverevents

import android.content.Context
import app.network.ConnectionManager
import analytics.module.AnalyticsLogger
import identification.Identification
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import config3.ServerEventsConfig
import consent4.ConsentManager
import tk.SessionTracker
import analytics2.EventSink

/**
 * Loads server side events when a session starts and the config enables them,
 * and sends them to the event tracker.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
internal class ServerEventsManager(context: Context,
                                   connectionManager: ConnectionManager,
                                   consent: ConsentManager,
                                   private val sessionTracker: SessionTracker,
                                   private val configProvider: Identification,
                                   private val eventSender: EventSink) {

    // region Variables
    private val eventsLoader: ServerEventsLoader =
        ServerEventsLoader(context, connectionManager)
    // endregion
    // region Internal API
    val eventFlow = MutableSharedFlow<ServerEventsConfig>(replay = 1)
    // endregion

    // region Init
    init {
        // Each callback calls start(), and each call builds its own scope and pipeline, so two
        // callbacks mean two collectors running at once.
        consent.isConsentDataCollectedFlow.subscribe { start() }
    }
    // endregion

    /**
     * Runs receiving and sending server side events to tracker.
     */
    private fun start() {
        // No reference to this scope or its Job is kept, so the pipeline ends only when it
        // completes or fails.
        CoroutineScope(Dispatchers.IO).launch {
            // Sessions are not watched until this call returns.
            configProvider.awaitGoogleAdId()
            if (AnalyticsLogger.enabled) {
                AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] identification loading completed")
            }

            // Only true values pass. flatMapLatest then waits for one config, and replay = 1 hands
            // over the last emitted config at once. A new active session cancels any wait that is
            // still pending.
            sessionTracker.activeFlow
                .filter { it }
                .onEach {
                    if (AnalyticsLogger.enabled) {
                        AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] New session started, waiting for config")
                    }
                }
                .flatMapLatest { eventFlow.take(1) }
                .onEach { config ->
                    if (AnalyticsLogger.enabled) {
                        AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] Config is received, isEnabled: ${config.isEnabled}")
                    }
                }
                .filter { it.isEnabled }
                .onEach {
                    if (AnalyticsLogger.enabled) {
                        AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] start loading server side events")
                    }
                    try {
                        // A load failure is caught inside onEach, so one failed session does not
                        // end collection for later sessions.
                        val events = eventsLoader.loadEventsAsync()
                        if (AnalyticsLogger.enabled) {
                            AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] events received (count: ${events.size}, start sending")
                        }
                        events.forEach { eventSender.track(it) }
                    } catch (error: Exception) {
                        // Cancellation is rethrown so that flatMapLatest and scope cancellation
                        // still stop this work.
                        if (error is CancellationException) throw error
                        if (AnalyticsLogger.enabled) {
                            AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] loading server side events failed: ${error.message}")
                        }
                    }
                }
                .catch { error ->
                    if (AnalyticsLogger.enabled) {
                        // Errors reach this block only when they escape the operators above. After
                        // that the flow completes, and no later sessions are handled.
                        AnalyticsLogger.logger.log(Level.FINE, "[ServerEvents] loading server side events failed: ${error.message}")
                    }
                }
                .collect()
        }
    }
}
