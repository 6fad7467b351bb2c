/*
 * Reads and writes session count, elapsed app time, session start, heartbeat time and sync flags
 * in the "session_relay" shared preferences. The nullable booleans return null when their key was
 * never written, so callers can tell an unset value from false. Each setter and save method
 * commits through the preferences editor.
 */
package valrivik

import android.content.Context
import androidx.core.content.edit
import app.util.getSharedPrefs

class SessionPreferences(context: Context) {
    val prefs = context.getSharedPrefs("session_relay")

    val elapsedTime: Long get() = prefs.getLong("app_time_elapsed", 0L)
    val sessionFromFirstStart: Boolean? get() = if (prefs.contains("session_ns_from_first_start")) {
        prefs.getBoolean("session_ns_from_first_start", true)
    } else {
        null
    }

    var sessionCount: Int
        get() = prefs.getInt("session_ns_count", 0)
        set(value) = prefs.edit { putInt("session_ns_count", value) }

    var appTimeState: Boolean?
        get() = if (prefs.contains("app_time_state")) {
            prefs.getBoolean("app_time_state", false)
        } else {
            null
        }
        set(value) = prefs.edit { putBoolean("app_time_state", value!!) }

    fun saveSessionTimes(elapsed: Long, sessionStart: Long?) = prefs.edit {
        putLong("app_time_elapsed", elapsed)
        // A null start removes the stored key instead of writing a placeholder value.
        if (sessionStart != null) {
            putLong("app_time_session_start", sessionStart)
        } else {
            remove("app_time_session_start")
        }
    }

    fun setHeartbeatTime(time: Long) = prefs.edit {
        putLong("heartbeat_time", time)
    }

    fun markSyncedWithAdjust() = prefs.edit {
        putBoolean("synced_with_adjust", true)
    }
}
