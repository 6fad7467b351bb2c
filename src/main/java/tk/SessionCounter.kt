/*
 * Keeps two session counters in shared preferences, one overall and one keyed by the app version
 * name, and raises both together in one edit, returning the new values as an (overall,
 * per-version) pair.
 */
package tk

import android.content.Context
import androidx.core.content.edit
import app.util.getSharedPrefs
import app.util.getVersionName

class SessionCounter(context: Context) {

    val packageKey: String = context.getVersionName()
    val prefs = context.getSharedPrefs("KVJ5VpNVXuKEA2pL")

    fun incrementCounters(): Pair<Int, Int> {
        val sessionCounter = prefs.getInt("wemkePJ82HMtV4dE", 0).plus(1)
        // The per-version key appends the version name, so a version seen for the first time reads
        // 0 and counts from 1.
        val packageSessionCounter = prefs.getInt("wemkePJ82HMtV4dE" + packageKey, 0).plus(1)

        prefs.edit {
            putInt("wemkePJ82HMtV4dE", sessionCounter)
            putInt("wemkePJ82HMtV4dE" + packageKey, packageSessionCounter)
        }

        return Pair(sessionCounter, packageSessionCounter)
    }
}
