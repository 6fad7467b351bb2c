/*
 * Function whose behaviour depends on kind: kind 0 clears the whole events table on a given SQLite
 * connection and returns the changed-row count, while any other kind passes the Boolean argument
 * to FacebookFragment.applyTesting and returns its result.
 */
package app.events2;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lorrafen.ads.fragmentation.FacebookFragment;

import functions.Function1;

public final class EventsQueryFunction implements Function1 {
    public final int kind;

    public EventsQueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                // With no WHERE clause every row is removed; the finally block closes the
                // statement even if step throws.
                SQLiteStatement prepare = connection.prepare("DELETE FROM events");
                try {
                    prepare.step();
                    return SQLiteConnectionUtil.getTotalChangedRows(connection);
                } finally {
                    prepare.close();
                }
            default:
                return FacebookFragment.applyTesting((Boolean) obj);
        }
    }
}
