/*
 * Builds typed preferences over one PreferenceStore, prefixing every key with prefix and an
 * underscore. For example, prefix "lat" and key "enabled" give "lat_enabled". Booleans default to
 * false and longs to 0. Ints and objects take the caller's default.
 */
package app.consent3

import preferences2.Preference
import preferences2.PreferenceImpl
import preferences.PreferenceStore
import preferences2.ValueAccessor
import preferences.StringConverter

class PreferenceFactory(
    val prefix: String,
    val prefs: PreferenceStore
) {

    fun buildKey(key: String) = "${prefix}_$key"

    fun booleanPref(key: String) =
        PreferenceImpl(prefs.getBoolean(buildKey(key), false))

    /**
     * Same result as booleanPref.
     */
    fun getBoolean(key: String) = booleanPref(key)

    /**
     * The default comes before the key here, unlike in objectPref.
     */
    fun intPref(defaultValue: Int, key: String) =
        PreferenceImpl(prefs.getInteger(buildKey(key), defaultValue))

    fun longPref(key: String) =
        PreferenceImpl(prefs.getLong(buildKey(key), 0L))

    fun <T : Any> objectPref(key: String, defaultValue: T, converter: Preference.Converter<T>) =
        PreferenceImpl(prefs.getObject(buildKey(key), defaultValue, ValueAccessor(converter)))

    fun stringPref(key: String) =
        PreferenceImpl(prefs.getObject(buildKey(key), "", StringConverter))
}
