/*
 * Room adapter that overwrites an events row with an EventDbo's values, locating the row by the
 * entity's id.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events3.EventDbo;

public final class EventUpdateAdapter extends EntityDeleteOrUpdateAdapter<EventDbo> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(@NonNull SQLiteStatement statement, @NonNull EventDbo eventDbo) {
        EventDbo entity = eventDbo;
        // Placeholders 1 to 5 fill the SET list in column order, and the nullable name and payload
        // bind NULL when absent.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.timestamp);
        String name = entity.name;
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
        statement.bindLong(5, entity.immediateEvent ? 1L : 0L);
        // The sixth placeholder is the WHERE key; it is the same id as placeholder 1, so the id
        // column is rewritten with its own value. When no row has that id, nothing changes.
        statement.bindLong(6, entity.id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an error.
        return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ? WHERE `id` = ?";
    }
}
