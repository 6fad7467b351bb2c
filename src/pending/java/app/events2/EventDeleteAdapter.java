/*
 * Room adapter that deletes one events row by its id; bind fills the single placeholder of the
 * DELETE statement with the entity's id.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.events3.EventDbo;

public final class EventDeleteAdapter extends EntityDeleteOrUpdateAdapter<EventDbo> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(@NonNull SQLiteStatement statement, @NonNull EventDbo eventDbo) {
        statement.bindLong(1, eventDbo.id);
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }
}
