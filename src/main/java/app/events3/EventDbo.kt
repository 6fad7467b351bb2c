/*
 * Room entity for one row of the events table. The id default of 0 lets Room assign the key on
 * insert, and isImmediate is stored as an integer column.
 */
package app.events3

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
data class EventDbo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @ColumnInfo(name = "time")
    val timestamp: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "payload_text")
    val payloadText: String,
    @ColumnInfo(name = "immediate_event")
    val isImmediate: Boolean,
)
