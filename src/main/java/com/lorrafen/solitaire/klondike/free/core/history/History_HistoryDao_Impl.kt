/*
 * A Room DAO that reads every stored history action in one query on the IO dispatcher.
 */
package com.lorrafen.solitaire.klondike.free.core.history

import androidx.room.RoomDatabase
import com.sdk.game.data.local.history.entity.HistoryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class History_HistoryDao_Impl(private val database: RoomDatabase) : History.HistoryDao {

    override suspend fun loadHistory(): List<HistoryAction> = withContext(Dispatchers.IO) {
        // Columns are read by position, so the select order id, undoScore, serialized must match
        // getLong, getInt, getString.
        database.query("SELECT `id`, `undoScore`, `serialized` FROM `Action`", null).use { cursor ->
            List(cursor.count) {
                // The list is sized from cursor.count, and each element advances the cursor once
                // from before the first row.
                cursor.moveToNext()
                HistoryAction(cursor.getLong(0), cursor.getInt(1), cursor.getString(2))
            }
        }
    }
}
