/*
 * Depending on i, checks an AdmMediaType through AdController.checkMediaType or logs a failed
 * region request at SEVERE level. Otherwise it clears the immediate_event flag on every flagged
 * row of the events table through a SQLite connection and returns how many rows changed.
 */
package com.renlarix.sdk

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.renlarix.sdk.network.model.AdmMediaType
import consentlog.ConsentLog
import java.util.logging.Level

class ImmediateEventsResetter(
    @JvmField val i: Int
) : Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        when (i) {
            0 -> {
                return AdController.checkMediaType(invoke as AdmMediaType)
            }

            1 -> {
                val e = invoke as Throwable
                val logger = ConsentLog.logger
                val level = Level.SEVERE
                if (logger.enabled) {
                    val message = "Error on load region request: ${e.message}"
                    logger.delegate.log(level, message)
                }
                return Unit
            }

            else -> {
                val c = invoke as SQLiteConnection
                val _stmt = c.prepare("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
                try {
                    _stmt.step()
                    // The count is read on the same connection right after the step, so it counts
                    // this UPDATE's rows; three flagged rows give 3.
                    return getTotalChangedRows(c)
                } finally {
                    // The finally block closes the statement even if step or the count throws.
                    _stmt.close()
                }
            }
        }
    }
}
