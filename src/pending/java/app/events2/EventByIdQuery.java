/*
 * Looks up one events row by id on a given SQLite connection and maps it to an EventDbo, or
 * returns null when no row matches. Column positions are resolved by name before stepping, and the
 * statement is closed on every path.
 */
package app.events2;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.events3.EventDbo;

import functions.Function1;

public final class EventByIdQuery implements Function1 {
    public final long id;

    public EventByIdQuery(long id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        EventDbo row;
        long eventId = this.id;
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement prepare = connection.prepare("SELECT * FROM events WHERE id = ?");
        try {
            prepare.bindLong(1, eventId);
            // SELECT * fixes no column order in this code, so each index is looked up by name; a
            // missing column throws before any row is read.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "time");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "name");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payload_text");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "immediate_event");
            // Only one step is taken, so at most the first matching row is mapped and a false
            // result yields null.
            if (prepare.step()) {
                long rowId = prepare.getLong(columnIndexOrThrow);
                long time = prepare.getLong(columnIndexOrThrow2);
                String payload = null;
                // name and payload_text may be NULL in the table and come back as null strings
                // rather than being read as text.
                String text = prepare.isNull(columnIndexOrThrow3) ? null : prepare.getText(columnIndexOrThrow3);
                if (!prepare.isNull(columnIndexOrThrow4)) {
                    payload = prepare.getText(columnIndexOrThrow4);
                }
                // immediate_event is stored as an integer and any nonzero value becomes true, e.g.
                // 1 gives true and 0 gives false; arguments go in the order name, payload, id,
                // flag, time.
                row = new EventDbo(text, payload, rowId, ((int) prepare.getLong(columnIndexOrThrow5)) != 0, time);
            } else {
                row = null;
            }
            return row;
        } finally {
            prepare.close();
        }
    }
}
