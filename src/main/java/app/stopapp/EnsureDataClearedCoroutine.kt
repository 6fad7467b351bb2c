/*
 * Builds the list of data a wipe should keep and passes it to StopAppManager.clearAppData. The
 * list is parsed on the IO dispatcher from a bundled JSON asset with four arrays: db, prefs, files
 * and externalFiles. Each prefs entry is an object with a name and a fields_for_save list. Any
 * failure while reading or parsing, including a missing key, gives null rather than a partial
 * list.
 */
package app.stopapp

import android.content.Context
import consent3.ConsentModule
import app.coroutines.CoroutineConfig
import kotlinx.coroutines.withContext
import streams.StreamUtils
import java.io.InputStream
import java.util.logging.Level
import org.json.JSONObject

internal suspend fun ensureDataCleared(context: Context) {
    // The whitelist is loaded first, and this call waits for it; a null whitelist is passed on
    // unchanged.
    StopAppManager.clearAppData(context, LoadWhitelistCoroutine(context), true)
}

/**
 * The whitelist of data the wipe keeps, from the bundled asset; null when it can't be read.
 */
@Suppress("FunctionName")
internal suspend fun LoadWhitelistCoroutine(context: Context): WhiteList? {
    // Whitelist of data that survives the cleanup, read from the bundled asset
    val whitelist = withContext(CoroutineConfig.ioDispatcher) {
        // Any exception in this block, such as getJSONArray throwing on a missing key, lands in
        // the catch, so the result is either all four lists or null.
        try {
            val stream: InputStream = context.assets.open("sdk/cache_whitelist.json")
            val json = JSONObject(StreamUtils.readText(stream))

            val dbArray = json.getJSONArray("db")
            val dbLength = dbArray.length()
            val db = ArrayList<String>(dbLength)
            for (i in 0 until dbLength) {
                db.add(dbArray.getString(i))
            }

            val prefsArray = json.getJSONArray("prefs")
            val prefsLength = prefsArray.length()
            val prefs = ArrayList<WhiteListPref>(prefsLength)
            for (i in 0 until prefsLength) {
                val pref = prefsArray.getJSONObject(i)
                val fieldsArray = pref.getJSONArray("fields_for_save")
                val name = pref.getString("name")
                val fieldsLength = fieldsArray.length()
                val fields = ArrayList<String>(fieldsLength)
                for (j in 0 until fieldsLength) {
                    fields.add(fieldsArray.getString(j))
                }
                // For example, {"name":"a","fields_for_save":["x","y"]} becomes WhiteListPref("a",
                // ["x","y"]), with the fields kept in JSON order.
                prefs.add(WhiteListPref(name, fields))
            }

            val filesArray = json.getJSONArray("files")
            val filesLength = filesArray.length()
            val files = ArrayList<String>(filesLength)
            for (i in 0 until filesLength) {
                files.add(filesArray.getString(i))
            }

            val externalFilesArray = json.getJSONArray("externalFiles")
            val externalFilesLength = externalFilesArray.length()
            val externalFiles = ArrayList<String>(externalFilesLength)
            for (i in 0 until externalFilesLength) {
                externalFiles.add(externalFilesArray.getString(i))
            }

            WhiteList(db, prefs, files, externalFiles)
        } catch (e: Exception) {
            val logger = ConsentModule.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.SEVERE, "[StopAppManager] Load whitelist error!", e)
            }
            null
        }
    }

    return whitelist
}
