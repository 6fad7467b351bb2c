package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.eventcount.EventCountEntity
import app.events.EventsCountDao

/**
 * Schema version 1. Changing EventCountEntity needs a higher version and a migration.
 */
@Database(version = 1, entities = [EventCountEntity::class])
abstract class EventsCountDatabase : RoomDatabase() {

    abstract fun eventCountDao(): EventsCountDao
}
