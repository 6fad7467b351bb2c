/*
 * A Function1 that picks its job by kind. Kind 0 increments an event counter on a raw SQLite
 * connection and returns the number of rows changed. Kind 1 logs a forced consent change and sets
 * the force-sync flag. Any other kind passes a query string to the partners view model.
 */
package app.events

import androidx.room.util.SQLiteConnectionUtil
import consent3.ConsentModule
import java.util.logging.Level
import app.consent.sync.ConsentSyncManager
import partners.PartnersViewModel

internal class EventCountCallback(
    private val receiver: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                val statement = connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?")
                val eventName = receiver as String?
                try {
                    // A null name binds SQL NULL. Since name = NULL is never true, no row changes
                    // and the result is 0.
                    if (eventName == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, eventName)
                    }
                    statement.step()
                    // The changed-row count is read right after step, before anything else runs on
                    // this connection, so it reflects only this UPDATE.
                    return SQLiteConnectionUtil.getTotalChangedRows(connection)
                } finally {
                    // The finally block closes the statement even if binding, step or the count
                    // read throws.
                    statement.close()
                }
            }
            1 -> {
                val unit = p1 as Unit
                run {
                    val logger = ConsentModule.instance
                    val level = Level.CONFIG
                    if (logger.enabled) {
                        logger.javaLogger.log(level, "[Sync] POST_FORCE consent change detected")
                    }
                }
                val syncManager = receiver as ConsentSyncManager
                // The flag is set after the log line. It is set whether or not logging is enabled.
                syncManager.settings.forceSyncFlag().set(true)
            }
            else -> {
                val query = p1 as String
                val viewModel = receiver as PartnersViewModel
                // Each call passes the query string on unchanged.
                viewModel.onQueryChanged(query)
            }
        }

        return Unit
    }
}
