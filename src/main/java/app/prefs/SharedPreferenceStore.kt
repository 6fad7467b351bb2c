/*
 * Builds typed preference handles from the holder's SharedPreferences, pairing each key with a
 * serializer object and the holder's shared change flow. Handles with a default are
 * PrefValueWithDefault and never read null. The others are PrefValue and read with a null default.
 * Each call makes a new handle, and the store keeps no per-key state.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class SharedPreferenceStore(preferences: SharedPreferences, scope: CoroutineScope) : PreferenceEditorScope {
    val holder = CoroutineSharedPreferences(preferences, scope)

    override fun longPreference(key: String): PrefValue<Long>
    = PrefValue(holder.preferences, key, LongPrefAdapter, holder.changes)

    override fun doublePreference(key: String, defaultValue: Double): PrefValueWithDefault<Double> =
        PrefValueWithDefault(holder.preferences, key, defaultValue, DoublePreferenceSerializer, holder.changes)

    override fun doublePreference(key: String): PrefValue<Double>
            = PrefValue(holder.preferences, key, DoublePreferenceSerializer, holder.changes)


    /**
     * commit writes synchronously, and its Boolean result is ignored. Existing handles stay usable
     * and afterwards read their defaults or null.
     */
    override fun clear() {
        holder.preferences.edit().clear().commit()
    }

    override fun getBoolean(key: String, default: Boolean): PrefValueWithDefault<Boolean>
    = PrefValueWithDefault(holder.preferences, key, default, BooleanPreferenceSerializer, holder.changes)

    /**
     * The parameter order is default then key, the reverse of getBoolean and stringPref.
     */
    override fun intPreference(default: Int, key: String): PrefValueWithDefault<Int>
    = PrefValueWithDefault(holder.preferences, key, default, IntPrefAdapter, holder.changes)

    /** [longPref], as the daily revenue tracker names it. */
    fun longPreference(defaultValue: Long, key: String): PrefValueWithDefault<Long> = longPref(defaultValue, key)

    /**
     * This also takes the default before the key, unlike stringPref.
     */
    fun longPref(defaultValue: Long, key: String): PrefValueWithDefault<Long>
    = PrefValueWithDefault(holder.preferences, key, defaultValue, LongPrefAdapter, holder.changes)

    fun stringPref(key: String, defaultValue: String): PrefValueWithDefault<String>
            = PrefValueWithDefault(holder.preferences, key, defaultValue, StringPrefAdapter, holder.changes)

    /** [stringPref], as the config settings read their stored strings. */
    fun getString(key: String, defaultValue: String): PrefValueWithDefault<String> = stringPref(key, defaultValue)

    /**
     * Reads null when unset, because StringPrefAdapter passes the null default to getString.
     */
    fun nullableStringPref(key: String): PrefValue<String>
            = PrefValue(holder.preferences, key, StringPrefAdapter, holder.changes)
}
