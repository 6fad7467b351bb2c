/*
 * Reads up to a given number of events rows whose immediate_event is 0 and maps each to an
 * EventDbo, returning them as a list that is empty when none match. Columns are located by name
 * once, then rows are stepped through until the statement runs out, and the statement is closed on
 * every path.
 */
package app.events2;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events3.EventDbo;

import functions.Function1;

import java.util.ArrayList;

public final class SelectEventsLimitQuery implements Function1 {
    public final int limit;

    public SelectEventsLimitQuery(int limit) {
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // With no ORDER BY, which rows fill the limit is left to SQLite.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM events WHERE immediate_event = 0 LIMIT ?");
        try {
            // In SQLite a negative LIMIT means no limit, so -1 returns every matching row, while 0
            // returns an empty list.
            prepare.bindLong(1, this.limit);
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "time");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "name");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payload_text");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "immediate_event");
            ArrayList arrayList = new ArrayList();
            // Each step advances one row; e.g. with limit 3 and five matching rows, the loop body
            // runs three times.
            while (prepare.step()) {
                long rowId = prepare.getLong(columnIndexOrThrow);
                long time = prepare.getLong(columnIndexOrThrow2);
                String payload = null;
                // Nullable name and payload columns map to null strings when the stored value is
                // NULL.
                String text = prepare.isNull(columnIndexOrThrow3) ? null : prepare.getText(columnIndexOrThrow3);
                if (!prepare.isNull(columnIndexOrThrow4)) {
                    payload = prepare.getText(columnIndexOrThrow4);
                }
                // The stored flag becomes a boolean by comparing it with 0.
                arrayList.add(new EventDbo(text, payload, rowId, ((int) prepare.getLong(columnIndexOrThrow5)) != 0, time));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }
}
