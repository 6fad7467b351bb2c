/*
 * Keeps a per-name event counter in the DAO's storage and runs each call on the IO dispatcher.
 * Increments update an existing row or insert a new one, clearing removes all rows, and lookups
 * return counts by name.
 */
package ml

import com.lorrafen.analytics.event.Event
import app.coroutines.CoroutineConfig
import app.events.EventsCountDao
import app.eventcount.EventCountDbo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapping.EventMapper

internal class EventCountRepositoryImpl(
    private val dao: EventsCountDao,
    private val eventMapper: EventMapper
) {

    private val mutex: Mutex = Mutex()

    suspend fun incEventCounter(event: Event) {
        withContext(CoroutineConfig.ioDispatcher) {
            val eventEntity = EventCountDbo(event.name, 1)
            // The mutex makes the update and the insert one step, so two first calls for a name
            // cannot both insert. The first call inserts (name, 1), and later calls only update.
            mutex.withLock {
                // No row was updated, so the event is counted for the first time
                if (dao.incrementEventCount(eventEntity.name) == 0) {
                    dao.insertEvent(eventEntity)
                }
            }
        }
    }

    suspend fun deleteAllEvents() {
        withContext(CoroutineConfig.ioDispatcher) {
            dao.clearEvents()
        }
    }

    suspend fun getEvents(eventNames: Set<String>): Map<String, Int> =
        withContext(CoroutineConfig.ioDispatcher) {
            // Names without a stored row are left out of the map.
            dao.getEventsByNames(eventNames).associateBy({ it.name }, { it.eventCount })
        }
}
