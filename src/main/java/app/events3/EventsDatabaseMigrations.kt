/*
 * Room migrations for the events database. The version 1 to 2 step rebuilds the events table with
 * the exact columns EventDbo declares and keeps every row with its id.
 */
package app.events3

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object EventsDatabaseMigrations {

    val MIGRATION_1_2 = object : Migration(1, 2) {
        // The steps must run in this order: rows are copied before the old table is dropped, and
        // the rename only succeeds once the name events is free. The copy fails if the old table
        // lacks any listed column.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 1. create table
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `events_new` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `time` INTEGER NOT NULL, 
                        `name` TEXT NOT NULL, 
                        `payload_text` TEXT NOT NULL, 
                        `immediate_event` INTEGER NOT NULL
                    )
                """.trimIndent(),
            )
            // 2. migrate values
            database.execSQL(
                """
                    INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`) 
                        SELECT `id`, `time`, `name`, `payload_text`, `immediate_event` FROM `events`
                """.trimIndent()
            )
            // 3. drop old one
            database.execSQL("DROP TABLE `events`")
            // 4. rename new as old
            database.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
        }
    }
}
