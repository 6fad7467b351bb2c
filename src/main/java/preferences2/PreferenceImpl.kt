/*
 * Implements Preference on a PreferenceEntry. Reads go through the entry's converter with the
 * entry's default, writes go through an editor committed with apply, and observe returns the
 * entry's flow.
 */
package preferences2

import io.reactivex.Observable
import preferences.PreferenceEntry

/**
 * Shared preferences entry.
 */
class PreferenceImpl<T>(private val entry: PreferenceEntry<T>) : Preference<T> {

    /**
     * get and clear lock on the entry object.
     */
    override fun get(): T = synchronized(entry) {
        entry.converter.get(entry.key, entry.defaultValue, entry.preferences)
    }

    override fun set(value: T) {
        entry.preferences.edit().also { editor ->
            entry.converter.set(entry.key, value, editor)
        }.apply()
    }

    override fun observe(): Observable<T> = entry.flow

    fun clear() {
        synchronized(entry) {
            entry.preferences.edit()
                .remove(entry.key)
                .apply()
        }
    }

    /**
     * True only when the key is stored; a default returned by get does not count.
     */
    fun exists(): Boolean {
        return entry.preferences.contains(entry.key)
    }

}
