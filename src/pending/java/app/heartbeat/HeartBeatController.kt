/*
 * Keeps per-user-agent sets of UTC date strings, plus stored timestamps, in a preferences store
 * named by a fixed prefix plus the tag. Reading heartBeatsToSend collects every stored date set
 * minus today's date, then passes the current time to the store's update. Store reads and writes
 * run inside runBlocking, which blocks the caller, and happen under the controller's monitor.
 */
package app.heartbeat

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import storage.HeartBeatStore
import storage.getOrDefault
import storage.readAllEntries
import storage.readLong
import storage.writeLong

class HeartBeatController(context: Context, tag: String) {
    val store = HeartBeatStore(context, "FirebaseHeartBeat$tag")

    val heartBeatsToSend: ArrayList<HeartBeatResult>
        get() = ArrayList<HeartBeatResult>().apply {
            // Inside apply, this is the new list, so the controller's monitor and store are named
            // explicitly.
            synchronized(this@HeartBeatController) {
                val lastUsedDate = formatDate(System.currentTimeMillis())

                runBlocking(EmptyCoroutineContext) { readAllEntries(this@HeartBeatController.store) }.forEach {
                    if (it.value is Set<*>) {
                        // Copies the set so removing today's date leaves the stored value
                        // untouched; a set holding only today's date yields no result.
                        val userHeartBeats = HashSet(it.value as MutableSet<String>).also { it.remove(lastUsedDate) }

                        if (userHeartBeats.isNotEmpty()) {
                            add(
                                HeartBeatResult(
                                    userAgent = it.key.name,
                                    dates = ArrayList(userHeartBeats)
                                )
                            )
                        }
                    }
                }

                val currentTimeInMillis = System.currentTimeMillis()
                // Re-entering the same monitor is allowed, so this nested lock does not deadlock.
                synchronized(this@HeartBeatController) {
                    with(this@HeartBeatController.store) {
                        update(HeartBeatUpdate(currentTimeInMillis))
                    }
                }
            }
        }

    /**
     * Example: 86,400,000 ms formats as 1970-01-02, and any two times in the same UTC day give
     * equal strings.
     */
    @Synchronized
    fun formatDate(time: Long): String =
        Date(time).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE)

    @Synchronized
    fun MutablePreferences.removeDateFromSet(date: String) {
        // If no set contains the date, nothing changes; otherwise the key is deleted once its last
        // date is removed.
        findStringSetKey(date)
            ?.let {
                getOrDefault(it, HashSet())
                    .let { dates ->
                        HashSet(dates).also { usedDateList ->
                            usedDateList.remove(date)
                            if (usedDateList.isEmpty()) {
                                remove(it)
                            } else {
                                set(it, usedDateList)
                            }
                        }
                    }
            }
    }

    @Synchronized
    fun MutablePreferences.findStringSetKey(date: String): Preferences.Key<Set<String>>? {
        for (entry in asMap().entries) {
            val value = entry.value
            if (value is Set<*>) {
                for (entryDate in value as Set<String>) {
                    if (date == entryDate) {
                        // Returns the first matching entry in map iteration order, rebuilt as a
                        // string-set key from the entry's name.
                        return PreferencesKeys.stringSetKey(entry.key.name)
                    }
                }
            }
        }

        return null
    }

    fun updateStoredDate(key: Preferences.Key<Long>, timeInMillis: Long): Boolean =
        synchronized(this) {
            val time = runBlocking(EmptyCoroutineContext) { readLong(store, key) }

            // Writes only when the UTC day changes: stored 0 and new 3,600,000 both format as
            // 1970-01-01, so nothing is written and false is returned.
            if (synchronized(this) { formatDate(time) != formatDate(timeInMillis) }) {
                runBlocking(EmptyCoroutineContext) {
                    writeLong(store, key, timeInMillis)
                }
                true
            } else {
                false
            }
        }

    companion object {
        val fireGlobalKey = PreferencesKeys.longKey("fire-global")
        val fireCountKey = PreferencesKeys.longKey("fire-count")
        val lastUsedDateKey = PreferencesKeys.stringKey("last-used-date")
    }
}
