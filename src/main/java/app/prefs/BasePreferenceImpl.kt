package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * A null key from keysChanged passes the filter because a full clear reports no key, and every
 * emission re-reads the value.
 */
abstract class BasePreference<T> : Preference<T> {

    // Emits the current value once on start and again whenever this key (or all keys) change.
    override fun asFlow(): Flow<T?> = keysChanged
        .filter { it == null || it == key }
        .onStart { emit(null) }
        .map { readValue() }

    /**
     * Only stages the change; the caller must apply or commit the editor.
     */
    override fun write(editor: SharedPreferences.Editor, newValue: T?) {
        adapter.write(key, newValue, editor)
    }

    abstract val adapter: PreferenceSerializer<T>

    abstract val key: String

    abstract val keysChanged: Flow<String?>

    abstract val preferences: SharedPreferences

    override fun exists(): Boolean {
        return preferences.contains(key)
    }

    override fun delete() {
        with(preferences.edit()) {
            remove(key)
            apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return readValue() as T
    }

    abstract fun readValue(): T?

    /**
     * Unlike write, this applies its own edit asynchronously; what a null value does depends on
     * the serializer.
     */
    override fun set(value: T?) {
        with(preferences.edit()) {
            adapter.write(key, value, this)
            apply()
        }
    }
}
