/*
 * Reads the stored move history from a Room database and hands it, together with the saved deal,
 * to a callback as one JSON string. The database and its DAO are built once for each History
 * instance. extractHistory loads the rows off the main thread, then builds and delivers the JSON
 * on the main thread.
 */
package com.lorrafen.solitaire.klondike.free.core.history

import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorrafen.solitaire.klondike.free.App
import com.lorrafen.unity.RestoreHistoryCallback
import com.sdk.game.data.local.history.HistoryPreferences
import com.sdk.game.data.local.history.entity.HistoryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class History constructor(app: App, private val preferences: HistoryPreferences) {

    private val database: HistoryDatabase =
        Room.databaseBuilder(app, HistoryDatabase::class.java, "history-database").build()

    private val historyDao: HistoryDao = database.historyDao()

    fun extractHistory(callback: RestoreHistoryCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            // The suspend DAO query runs on the Default dispatcher, so the main thread is not held
            // while rows are read.
            val actionList = withContext(Dispatchers.Default) {
                historyDao.loadHistory()
            }
            val json = JSONObject()

            val actionsArray = JSONArray()
            for (action in actionList) {
                actionsArray.put(action.json)
            }
            // The result has the shape {"actions": [each row's json], "deal": ...}, and with no
            // stored rows actions is an empty array.
            json.put("actions", actionsArray)
            json.put("deal", preferences.deal)
            callback.OnHistoryReceived(json.toString())
        }
    }

    abstract class HistoryDatabase : RoomDatabase() {
        abstract fun historyDao(): HistoryDao
    }

    interface HistoryDao {
        suspend fun loadHistory(): List<HistoryAction>
    }
}
