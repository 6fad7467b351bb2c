package app.events2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.events3.EventDbo
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) for the events table.
 * Handles inserting, updating, loading, and deleting events.
 */
@Dao
interface EventDao {

    /**
     * Inserts a single event into the database.
     * @param event The event to insert.
     */
    @Insert
    suspend fun insertEvent(event: EventDbo)

    /**
     * Updates a single event in the database.
     * @param event The event to update.
     */
    @Update
    suspend fun updateEvent(event: EventDbo)

    /**
     * Deletes a list of events from the database.
     * @param events The list of events to delete.
     */
    @Delete
    suspend fun deleteEvents(events: List<EventDbo>)

    /**
     * Deletes one event. Room matches the row by primary key, and an event that is not in the
     * table is ignored.
     */
    @Delete
    suspend fun deleteEvent(event: EventDbo)

    /**
     * Turns every immediate event into a non-immediate one, so afterwards those events are counted
     * and returned by the non-immediate queries below.
     */
    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    suspend fun clearImmediateEvents()

    /**
     * Returns null when no event has this id.
     */
    @Query("SELECT * FROM events WHERE id = :eventId")
    suspend fun getEventById(eventId: Long): EventDbo?

    @Query("DELETE FROM events")
    suspend fun deleteAllEvents()

    /**
     * Selects a list of non-immediate events.
     * Limits the result to the specified batch size.
     * @param batchSize The maximum number of events to retrieve.
     * @return A list of [EventDbo] objects.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    suspend fun getNonImmediateEvents(batchSize: Int): List<EventDbo>

    /**
     * Counts all events in the database that are NOT marked as immediate.
     * @return A Flow emitting the total count whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediateEvents(): Flow<Long?>

    /**
     * Strict less-than: an event whose time equals the timestamp is kept.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    suspend fun deleteEventsBefore(timestamp: Long)
}
