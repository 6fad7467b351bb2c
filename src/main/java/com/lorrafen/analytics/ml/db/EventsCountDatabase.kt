package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.eventcount.EventCountDbo
import app.events.EventsCountDao

/**
 * Schema version 1. Changing EventCountDbo needs a higher version and a migration.
 */
@Database(version = 1, entities = [EventCountDbo::class])
internal abstract class EventsCountDatabase : RoomDatabase() {

    abstract fun eventCountDao(): EventsCountDao
}
