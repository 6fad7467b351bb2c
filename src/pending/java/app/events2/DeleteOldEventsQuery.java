/*
 * Function run against an SQLite connection that deletes every events row whose time is below a
 * cutoff and returns the changed-row count read afterwards.
 */
package app.events2;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import functions.Function1;

public final class DeleteOldEventsQuery implements Function1 {
    public final long cutoffTime;

    public DeleteOldEventsQuery(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    @Override
    public final Object invoke(Object obj) {
        long cutoff = this.cutoffTime;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement prepare = connection.prepare("DELETE FROM events WHERE time < ?");
        try {
            prepare.bindLong(1, cutoff);
            prepare.step();
            // The count is read right after the step; e.g. rows at times 5, 9 and 12 with cutoff
            // 10 delete the first two, giving 2.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            // Runs even when binding or stepping throws, so the statement is always closed.
            prepare.close();
        }
    }
}
