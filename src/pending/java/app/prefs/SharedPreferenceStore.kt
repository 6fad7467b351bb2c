package app.prefs

import android.content.SharedPreferences
import dx.c_2

/**
 * Every preference built here shares this one holder, so all read the same SharedPreferences and
 * report through the same change stream.
 */
class SharedPreferenceStore(preferences: SharedPreferences, scope: c_2) : PreferenceEditorScope {
    val holder = CoroutineSharedPreferences(preferences, scope)

    override fun stringPreference(key: String): PrefValue<Long>
    = PrefValue(holder.preferences, key, LongPrefAdapter, holder.changes)

    override fun doublePreference(key: String, value: Double): PrefValueWithDefault<Double> =
        PrefValueWithDefault(holder.preferences, key, value, DoublePreferenceSerializer, holder.changes)

    override fun stringListPreference(key: String): PrefValue<Double>
            = PrefValue(holder.preferences, key, DoublePreferenceSerializer, holder.changes)


    override fun clear() {
        // commit() writes synchronously, so the removal is on disk before clear() returns.
        holder.preferences.edit().clear().commit()
    }

    override fun getBoolean(key: String, value: Boolean): PrefValueWithDefault<Boolean>
    = PrefValueWithDefault(holder.preferences, key, value, BooleanPreferenceSerializer, holder.changes)

    override fun intPreference(value: Int, key: String): PrefValueWithDefault<Int>
    = PrefValueWithDefault(holder.preferences, key, value, IntPrefAdapter, holder.changes)

    fun longPref(value: Long, key: String): PrefValueWithDefault<Long>
    = PrefValueWithDefault(holder.preferences, key, value, LongPrefAdapter, holder.changes)

    fun stringPref(key: String, value: String): PrefValueWithDefault<String>
            = PrefValueWithDefault(holder.preferences, key, value, StringPrefAdapter, holder.changes)

    fun nullableStringPref(key: String): PrefValue<String>
            = PrefValue(holder.preferences, key, StringPrefAdapter, holder.changes)
}
