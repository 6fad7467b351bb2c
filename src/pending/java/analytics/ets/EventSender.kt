/*
 * Sends stored analytics events to the ETS server. Construction starts a background collection
 * that keeps sendingEnabled in step with the consent settings, but only once consent has first
 * been given. Both send paths check that flag, read the adid, send through the configured manager
 * and delete the events that were accepted. Batch sending drains non-immediate events one page per
 * call. An immediate send that fails is stored back as non-immediate, so a later batch picks it
 * up.
 */
package analytics.ets

import app.events2.EventDao
import app.events3.EventDbo
import consent4.ConsentManager
import coroutines.CoroutineScopes
import ets.connection.EtsEvent
import ets.connection.EtsSettings
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asFlow
import logging.Logger2
import modules.EtsTrackerModule
import store.DaoStore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class EventSender(
    private val dao: EventDao,
    private val store: DaoStore,
    private val config: EtsSettings,
    consentManager: ConsentManager,
    internal val logger: Logger2
) {

    /**
     * Starts false, so nothing is sent until the consent flow below emits a settings value.
     */
    internal val sendingEnabled = AtomicBoolean(false)

    init {
        val settingsChanges = consentManager.settings.state.changes.asFlow()
        val consentGiven = consentManager.observeConsent().asFlow().filter { it }
        // Suspends until consent is first true, and only then collects settings changes; each
        // value emitted after that sets the flag.
        flow {
            consentGiven.first()
            emitAll(settingsChanges)
        }
            .onEach {
                sendingEnabled.set(it)
            }
            .catch {
                sendingEnabled.set(false)
            }
            .launchIn(CoroutineScopes.backgroundScope)
    }

    /**
     * Sends one batch of non-immediate events to ETS server.
     *
     * @param batchSize Maximum number of events in batch.
     * @return returns [SendResult.ERROR_NO_MORE_EVENTS] if there is no more events to send.
     */
    suspend fun triggerBatchSend(batchSize: Int): SendResult {
        // Returns before reading the database, so pending events stay queued.
        if (!sendingEnabled.get()) {
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "triggerBatchSend: sendingEnabled = false")
            }
            return SendResult.ERROR_UNKNOWN
        }

        val events = dao.getNonImmediateEvents(batchSize)
        if (events.isEmpty()) {
            return SendResult.ERROR_NO_MORE_EVENTS
        }

        // Without an adid the batch is neither sent nor deleted, so it is retried on a later call.
        val adid = config.storage.info.adid
        val result = if (adid == null) {
            SendResult.ERROR_ADID_MISSING
        } else {
            val tracker = EtsTrackerModule.tracker
            if (tracker.enabled) {
                tracker.delegate.log(
                    Level.FINE,
                    "Sending events batch with adid = \"$adid\". " +
                        "Events count: ${events.size}. Ids: ${events.map { it.id }}"
                )
            }
            config.manager.send(EtsEvent.BatchEvent(adid, config.appId, events))
        }

        // Only accepted events are deleted; any other result leaves them for the next batch.
        if (result == SendResult.OK) {
            dao.deleteEvents(events)
        }

        // A full batch may mean more events remain, so OK is returned. A short batch means the
        // queue is drained. For example, with batchSize 50, sending 12 events returns
        // ERROR_NO_MORE_EVENTS, while sending 50 returns OK.
        return when {
            result == SendResult.OK && events.size < batchSize -> SendResult.ERROR_NO_MORE_EVENTS
            else -> result
        }
    }

    /**
     * Sends immediate event by id to ETS server.
     * @return Returns send result ok if event was sent successfully and deleted from the database.
     */
    suspend fun triggerImmediateSend(eventId: Long): SendResult {
        val event = dao.getEventById(eventId)
        // Only events flagged as immediate are handled; any other event is left untouched in the
        // database.
        if (!event.immediateEvent) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "triggerImmediateSend: Can't send non immediate event")
            }
            return SendResult.ERROR_UNKNOWN
        }
        // Unlike the batch path, a disabled flag does not return early; it falls through to the
        // update below.
        val result = if (!sendingEnabled.get()) {
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "triggerImmediateSend: sendingEnabled = false")
            }
            SendResult.ERROR_UNKNOWN
        } else {
            val adid = config.storage.info.adid
            if (adid == null) SendResult.ERROR_ADID_MISSING else {
                val tracker = EtsTrackerModule.tracker
                if (tracker.enabled) {
                    tracker.delegate.log(Level.FINE, "Sending immediate event with adid = \"$adid\"")
                }
                config.manager.send(EtsEvent.SingleEvent(adid, config.appId, event))
            }
        }

        // Any failure, including disabled sending or a missing adid, rewrites the event as
        // non-immediate. It keeps the same id and timestamp, so triggerBatchSend will send it
        // later.
        if (result == SendResult.OK) {
            dao.deleteEvent(event)
        } else {
            val updatedEvent = EventDbo(
                name = event.name,
                payloadText = event.payloadText,
                immediateEvent = false,
                timestamp = event.timestamp,
                id = event.id
            )
            dao.updateEvent(updatedEvent)
        }
        return result
    }
}
