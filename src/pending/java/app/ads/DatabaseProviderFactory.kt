/*
 * Each call builds a new ExoPlayer database provider for the given context, on a SQLite open
 * helper with a fixed file name at schema version 1.
 */
package app.ads

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.DefaultDatabaseProvider

internal object DatabaseProviderFactory : (Context) -> DatabaseProvider {
    override fun invoke(it: Context): DatabaseProvider {
        return DefaultDatabaseProvider(DatabaseHelper(it, "chartboost_exoplayer.db", null, 1))
    }
}
