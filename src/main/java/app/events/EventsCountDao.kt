/*
 * Room access to the events_count table. It can increment a named counter, clear all rows, read
 * rows for a set of names and insert a new row.
 */
package app.events

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.eventcount.EventCountDbo

@Dao
internal interface EventsCountDao {

    /**
     * Returns the number of rows changed. A result of 0 means no row has that name, because UPDATE
     * does not create one.
     */
    @Query("UPDATE events_count SET event_count = event_count + 1 WHERE name = :eventName")
    suspend fun incrementEventCount(eventName: String): Int

    @Query("DELETE FROM events_count")
    suspend fun clearEvents(): Int

    @Query("SELECT * FROM events_count WHERE name IN (:eventNames)")
    suspend fun getEventsByNames(eventNames: Set<String>): List<EventCountDbo>

    @Insert
    suspend fun insertEvent(entity: EventCountDbo)
}
