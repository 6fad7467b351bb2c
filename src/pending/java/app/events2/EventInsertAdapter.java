/*
 * Room adapter that inserts an EventDbo into the events table, binding its five fields in the
 * column order of the INSERT statement.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events3.EventDbo;

public final class EventInsertAdapter extends EntityInsertAdapter<EventDbo> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(@NonNull SQLiteStatement statement, @NonNull EventDbo eventDbo) {
        EventDbo entity = eventDbo;
        // An id of 0 is turned into NULL by nullif in the query, e.g. id 0 inserts NULL while id 7
        // inserts 7.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.timestamp);
        String name = entity.name;
        // Nullable text fields bind SQL NULL instead of text when absent.
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, name);
        }
        String payload = entity.payloadText;
        if (payload == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, payload);
        }
        // The boolean is stored as the integer 1 or 0.
        statement.bindLong(5, entity.immediateEvent ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error.
        return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
