/*
 * Runs the events_count table's reads and writes by hand over RoomDatabase, each inside
 * withContext on Dispatchers.IO. Updates and deletes go through update, which wraps one statement
 * in a transaction and returns the changed row count.
 */
package app.events

import androidx.room.RoomDatabase
import app.eventcount.EventCountDbo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [EventsCountDao] over the Room database, written as Room 2.6.1 would generate it.
 */
internal class EventsCountDaoImpl(private val database: RoomDatabase) : EventsCountDao {

    override suspend fun incrementEventCount(eventName: String): Int = withContext(Dispatchers.IO) {
        // A name with no row changes nothing and returns 0; no row is inserted for it.
        update("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?", eventName)
    }

    override suspend fun clearEvents(): Int = withContext(Dispatchers.IO) {
        update("DELETE FROM events_count")
    }

    override suspend fun getEventsByNames(eventNames: Set<String>): List<EventCountDbo> =
        withContext(Dispatchers.IO) {
            // One placeholder per name, as Room expands a collection parameter.
            val placeholders = eventNames.joinToString(",") { "?" }
            // The names are bound in the set's iteration order, one per placeholder.
            val args = eventNames.toTypedArray<Any?>()
            database.query("SELECT * FROM events_count WHERE name IN ($placeholders)", args).use { cursor ->
                val name = cursor.getColumnIndexOrThrow("name")
                val count = cursor.getColumnIndexOrThrow("event_count")
                // Builds one entry per row: each index step moves the cursor once, so the list
                // reads rows first to last.
                List(cursor.count) {
                    cursor.moveToNext()
                    EventCountDbo(cursor.getString(name), cursor.getInt(count))
                }
            }
        }

    /**
     * The insert runs in its own transaction; endTransaction in finally rolls it back if
     * executeInsert throws before it is marked successful.
     */
    override suspend fun insertEvent(entity: EventCountDbo) = withContext(Dispatchers.IO) {
        database.beginTransaction()
        try {
            database.compileStatement("INSERT INTO `events_count` (`name`,`event_count`) VALUES (?,?)").run {
                bindString(1, entity.name)
                bindLong(2, entity.eventCount.toLong())
                executeInsert()
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Binds args 1-based before the transaction starts, then returns executeUpdateDelete's count;
     * for example, clearEvents on three rows returns 3.
     */
    private fun update(sql: String, vararg args: String): Int {
        val statement = database.compileStatement(sql)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        database.beginTransaction()
        try {
            val changed = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return changed
        } finally {
            database.endTransaction()
        }
    }
}
