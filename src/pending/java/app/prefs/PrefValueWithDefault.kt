package app.prefs

import android.content.SharedPreferences
import bx.KeyChangeEmitter
import java.io.Serializable

/**
 * A [Preference] of type [T] stored under [key] in [preferences] that falls back to
 * [defaultValue] when nothing is read.
 */
class PrefValueWithDefault<T>(
    override val preferences: SharedPreferences,
    override val key: String,
    val defaultValue: Serializable,
    override val adapter: PreferenceSerializer<T>,
    override val keysChanged: KeyChangeEmitter
) : BasePreference<T>() {
    /**
     * The default goes to the adapter and is used again if the adapter still returns null; the
     * cast assumes defaultValue holds a T.
     */
    override fun readValue(): T & Any =
        adapter.read(key, preferences, defaultValue) ?: defaultValue as (T & Any)
}
