package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow

/**
 * A [Preference] of type [T] stored under [key] in [preferences]; reads null when nothing is stored.
 */
class PrefValue<T>(
    override val preferences: SharedPreferences,
    override val key: String,
    override val adapter: PreferenceSerializer<T>,
    override val keysChanged: Flow<String?>
) : BasePreference<T>() {

    /**
     * A null default means a missing key reads as null rather than any fallback value.
     */
    override fun readValue(): T? = adapter.read(key, preferences, null)
}
