/*
 * Holds the Android Context that EtsSettingsMigration uses to locate and delete databases.
 */
package app.ets.migration

import android.content.Context

internal class MigrationContext(
    val context: Context,
)
