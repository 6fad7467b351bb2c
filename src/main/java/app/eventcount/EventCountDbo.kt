/*
 * Room entity for events_count: one row per event name, which callers supply as the primary key,
 * plus its count.
 */
package app.eventcount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events_count")
data class EventCountDbo(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "event_count")
    val eventCount: Int

)
